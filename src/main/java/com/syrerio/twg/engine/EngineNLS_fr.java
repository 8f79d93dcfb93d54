package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Class to get the French translation of variable NLS strings.
 * 
 */
public class EngineNLS_fr extends ListResourceBundle {
	private static final Object[][] contents = new Object[][] {
			{
					"image.desc.com.tivoli.twg.engine.images.allgrp32.gif",
					"Icône de groupe Tous les objets gérés" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"DiscoverAllTaskTitle", "Reconnaissance de tous les systèmes gérés" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.status_keys", "Clés d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.pingtime", "Paramètre de test de présence système (minutes)" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "category.all.name", "Tous les groupes" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "ConsoleEvent", "Console" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "statdef.Disk.warn.name", "Avertissement disque" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"TargetGroupNameFieldLabel.accessible.name", "Groupe statique cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "statdef.App.error.name", "Erreur d'application" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "scheduler.event.qualifier.client", "Système" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"assoc.dnsrouter.dnslabel", "Serveur de noms ''{0}''" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"license.duplicate.msg", "Les clés de licence {0}-{1}-{2}-{3}-{4} sont utilisées pour deux serveurs, celui-ci et le serveur ''{5}'' à ''{7}'' avec le protocole ''{6}''. L''utilisation de cette clé sur plusieurs serveurs est considérée comme un non-respect de votre contrat de licence.  Vous devez arrêter d''utiliser cette clé sur l''un des serveurs." }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"scheduler.event.text.job.cancel", "Travail ''{0}'' sur {1} annulé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "topology.event.qualifier.offline", "Hors ligne" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.restartMOs", "Autoriser un redémarrage des systèmes" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statgrp.generic.hover", "Etat générique défini par les utilisateurs et les événements." }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.status_group_desc", "Description de groupe d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "UserLocale", "Environnement local" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "state.lbl.offline", "Hors ligne" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.defcio32.gif", "Icône de dossier fermé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "statdef.System.error.name", "Erreur système" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.ggst32.gif", "Icône Groupe statique" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveGroupBadOption", "Option ajout/retrait invalide" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonFailureBadPWDEvent", "Mot de passe incorrect" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.gpcatc16.gif", "Icône Catégorie de groupes fermée" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.MissingImage32.gif", "Icône de groupe Image manquante" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "statdef.Disk.error.name", "Erreur disque" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddSourceGroupToStatic", "Ajout de membres du groupe source au groupe cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.mo_name", "Nom du système" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.OS.error.name", "Erreur du système d'exploitation" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.serverprops", "Autoriser l'accès aux préférences du serveur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.auditAdmin", "Autoriser l'administration de l'audit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.status_taskids", "ID tâche d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"DiscoverAllSubtaskLabel", "Reconnaissance de tous les systèmes gérés" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"topology.event.text.create", "Le système ''{0}'' a été créé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.powerdownMOs", "Autoriser la mise hors tension des systèmes" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.statusid", "ID d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"assoc.dnsrouter.subnetlabel", "Sous-réseau ''{0}'' (masque = {1})" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"SourceGroupNameFieldLabel.accessible.name", "Groupe source" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonFailureActiveLogonsEvent", "Trop de sessions actives" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.status_descs", "Descriptions d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"filter.deleted.Text", "Filtrage \"{0}\" supprimé.  Un tableau ou une colonne référencé(e) par le filtre n''a pas été trouvé(e)." }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogoffTextTemplate", "Déconnexion de l''utilisateur ''{0}'' ({1}) du serveur depuis ''{2}''" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.System.info.name", "Informations système" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"license.duplicate.title", "Clé de licence {0}-{1}-{2}-{3}-{4} utilisée également sur {5}" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"RemoveSenderMOIDFromStatic", "Retrait d'un système d'un groupe cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"SourceGroupNameFieldSubLabel", "Groupe dont des membres vont être ajoutés (ou supprimés) au groupe statique cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "assoc.domain.name", "Domaines/Groupes de travail" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"scheduler.event.text.client.failure", "Travail ''{0}'' sur {1} pour le système ''{2}'' terminé avec erreurs" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveStaticInputRequired", "Entrée nécessaire pour le nom de groupe" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.shutdownMOs", "Autoriser une procédure d'arrêt des systèmes" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "UserID", "ID utilisateur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "ConsoleLogoffEvent", "Fermeture de session utilisateur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.statusmembers.pers", "Eléments de définition d'état (persistant)" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "state.lbl.unlicensed", "Pas de licence" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"GroupNameFieldSubLabel.accessible.name", "Nom de groupe statique où ajouter/retirer un membre : si le groupe n'est pas trouvé, un nouveau est créé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.Net.info.name", "Information sur le réseau" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonFailureUplevelEvent", "Dernière console" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"scheduler.event.text.job.success", "Travail ''{0}'' sur {1} terminé avec succès" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "statgrp.mo.name", "Etat de l'unité de base" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "scheduler.event.qualifier.job", "Travail" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.discoverreq", "Autoriser des demandes de reconnaissance" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "state.lbl.unknown", "Inconnu" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "statdef.User.info.name", "Informations sur l'utilisateur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.factor_id", "ID système défini en usine" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.status_ids", "ID d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.client_svcs", "Liste des services client" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.tskcto32.gif", "Icône de dossier ouvert" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveOptionFieldSubLabel", "Définit si le système 'événement' doit être ajouté ou retiré du groupe." }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.modifyMOs", "Autoriser des opérations de création/modification/suppression de système" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"license.expired.title", "Clé de licence {0}-{1}-{2}-{3}-{4} arrivée à expiration" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.mo.accessdeniednoreq.name", "Accès refusé (demande impossible)" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "UserName", "Nom d'utilisateur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.App.info.name", "Information sur l'application" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"topology.event.text.online", "Le système ''{0}'' est en ligne" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.databaseadmin", "Autoriser la configuration d'une base de données" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "statdef.Net.warn.name", "Avertissement réseau" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"topology.event.qualifier.destroy", "Suppression" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.secureclients", "Autoriser des opérations sécurisées ou non sur les agents" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statgrp.mo.hover", "Définitions d'état communes pour tous les objets gérés" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "statgrp.generic.name", "Etat générique" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.allgrp16.gif", "Icône de groupe Tous les objets gérés" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.OS.info.name", "Informations sur le système d'exploitation" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveGroupOptionFieldLabel.accessible.description", "Choisissez l'une des options suivantes pour ajouter ou retirer des systèmes lorsqu'un événement se produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "assoc.ipxaddr.name", "ID réseau IPX" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "statdef.User.warn.name", "Avertissement utilisateur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.accessdenied", "Accès refusé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"scheduler.event.qualifier.job.label", "Travail ''{0}''" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "state.lbl.online", "En ligne" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.System.warn.name", "Avertissement système" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "topology.event.qualifier", "Topologie" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.unsecureclient", "Agent non sécurisé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveStaticBadOption", "Option ajout/retrait invalide" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddSenderMOIDToStatic", "Ajout d'un système au groupe cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.task_group_m.gif", "Icône Groupe basé sur des tâches" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.status_names", "Noms d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonFailureDownlevelEvent", "Console antérieure" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"GroupNameFieldLabel.accessible.name", "Nom de groupe cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"SourceGroupNameFieldLabel.accessible.description", "Indique le nom du groupe source auquel des membres sont à ajouter ou duquel ils sont à supprimer lorsqu'un événement déterminé se produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.App.warn.name", "Avertissement d'application" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.task_group_t.gif", "Icône Groupe basé sur des tâches" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "assoc.type.name", "Type d'objet" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"RemoveSourceGroupFromStatic", "Retrait de membres du groupe source du groupe cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"category.root.name", "Catégorie racine" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"filter.all.name", "Tous les objets gérés" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.defcio16.gif", "Icône de dossier fermé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.ggst16.gif", "Icône Groupe statique" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"TargetGroupNameFieldLabel.accessible.description", "Indique le nom du groupe cible auquel des membres du groupe source sont ajoutés. Si le groupe cible n'existe pas, il est créé lorsque l'événement indiqué se produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"state.lbl.err_online", "En ligne (Erreur)" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.ggdy32.gif", "Icône Groupe dynamique" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.MissingImage16.gif", "Icône de groupe Image manquante" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.modifyCatAccess", "Autoriser des modifications d'accès à la catégorie" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.mo.accessdenied.name", "Accès refusé (requête prise en charge)" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"scheduler.event.qualifier.success", "Succès" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.gpcato32.gif", "Icône Catégorie de groupes ouverte" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonFailureTextTemplate", "Echec de la connexion au serveur par l''ID utilisateur ''{0}'' depuis ''{1}''" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"evaluation.period.ended.msg", "La période d'évaluation du Server Plus Pack et du déploiement de logiciels (Premium edition) est terminée.\nPour l'acquérir, veuillez contacter un responsable technique IBM." }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonTextTemplate", "Utilisateur ''{0}'' ({1}) connecté au serveur depuis ''{2}''" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"TargetGroupNameFieldSubLabel.accessible.name", "Mise à jour du groupe statique : groupe créé si non défini" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveGroupOptionFieldLabel.accessible.name", "Option Ajout/Retrait" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"filter.deleted.Title", "Le filtrage a été supprimé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.discoveryprops", "Autoriser l'accès aux préférences de reconnaissance" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "assoc.none.name", "Aucun" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveGroupOptionFieldLabel", "Option Ajout/Retrait" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveGroupOptionFieldSubLabel", "Indique si les membres du groupe source doivent être ajoutés ou retirés du groupe cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"assoc.dnsrouter.name", "Routeurs/DNS TCP/IP" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.OS.warn.name", "Avertissement du système d'exploitation" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.status_subtaskids", "ID sous-tâche d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveOptionFieldSubLabel.accessible.description", "Choisissez l'une des options suivantes pour ajouter ou retirer des systèmes lorsqu'un événement se produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"scheduler.event.qualifier", "Planificateur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"TargetGroupNameFieldSubLabel.accessible.description", "Indique le nom du groupe cible auquel des membres du groupe source sont ajoutés. Si le groupe cible n'existe pas, il est créé lorsque l'événement indiqué se produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveOptionFieldLabel.accessible.name", "Option Ajout/Retrait" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"assoc.dnsrouter.netlabel", "Réseau ''{0}''" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.address_entry", "Adresse binaire" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonFailureExpiredPWDEvent", "Délai du mot de passe expiré" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.Security.error.name", "Erreur de sécurité" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"topology.event.text.change", "Le système ''{0}'' a été modifié" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"assoc.iphost.name", "Noms d'hôte TCP/IP" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"scheduler.event.text.job.failure", "Travail ''{0}'' sur {1} terminé avec erreurs" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "topology.event.qualifier.create", "Créer" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.secunsecsupport", "Sécurisé/non sécurisé pris en charge" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.tskctc32.gif", "Icône de dossier fermé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"assoc.domain.domainlabel", "Domaine ''{0}''" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.clus32on.gif", "Icône Groupe de clusters" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveGroupToStaticGroupHandler", "Ajout/Retrait de membres du groupe source dans le groupe statique cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"topology.event.text.offline", "Le système ''{0}'' est hors ligne" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveStaticSendMsgErr", "Erreur lors de l'envoi de la requête ajout/retrait" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.pingtime.disabled", "Désactivé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"GroupNameFieldSubLabel.accessible.description", "Indique le nom du groupe statique auquel le système est ajouté ou duquel il est supprimé lorsqu'un événement déterminé se produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "UserDesc", "Description" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.User.error.name", "Erreur utilisateur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "assoc.status.name", "Etat" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.tskcto16.gif", "Icône de dossier ouvert" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.status_sortweights", "Pondérations de l'état pour le tri" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"license.server.upgraded.title", "Extensions des fonctionnalités du serveur. Redémarrage obligatoire" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.statusmembers.nonpers", "Eléments de définition d'état (non-persistant)" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"RemoveAllMOIDsFromStatic", "Retrait de tous les systèmes d'un groupe cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.state", "Etat du système" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"GroupNameFieldSubLabel", "Nom de groupe statique où ajouter/retirer un membre : si le groupe n'est pas trouvé, un nouveau est créé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.task_ids", "Liste des ID tâches système" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.mo.accessdeniednoreq.hover", "Le serveur refuse l'accès à l'unité et la demande est impossible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveOptionFieldLabel", "Option Ajout/Retrait" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"TargetGroupNameFieldLabel", "Groupe statique cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"state.lbl.err_offline", "Hors ligne (Erreur)" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"topology.event.qualifier.online", "En ligne" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"license.server.upgraded.msg", "Installation d'une clé fonctionnelle de mise à niveau.  Vous devez redémarrer le serveur pour que la mise à niveau soit prise en compte." }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveOptionFieldSubLabel.accessible.name", "Définit si le système 'événement' doit être ajouté ou retiré du groupe." }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.serverFileAccess", "Autoriser l'accès au système de fichier du serveur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.gpcatc32.gif", "Icône Catégorie de groupes fermée" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"topology.event.text.error.online", "Le système ''{0}'' est en ligne avec des erreurs" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.encryptAdmin", "Autoriser l'administration du chiffrement" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "Address", "Adresse" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.status_group_name", "Nom de groupe d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveOptionFieldLabel.accessible.description", "Choisissez l'une des options suivantes pour ajouter ou retirer des systèmes lorsqu'un événement se produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"GroupNameFieldLabel.accessible.description", "Indique le nom du groupe statique auquel le système est ajouté ou duquel il est supprimé lorsqu'un événement déterminé se produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonFailureEvent", "Echec de connexion" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"SourceGroupNameFieldSubLabel.accessible.description", "Indique le nom du groupe source auquel des membres sont à ajouter ou duquel ils sont à supprimer lorsqu'un événement déterminé se produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.imageset", "ID de définition d'image système" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.ggdy16.gif", "Icône Groupe dynamique" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveStaticSuccessfulUpdate", "Groupe statique mis à jour" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveSrcGroupInputRequired", "Entrée nécessaire pour le nom de groupe source" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.Security.info.name", "Informations de sécurité" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"GroupNameFieldLabel", "Nom de groupe cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.gpcato16.gif", "Icône Catégorie de groupes ouverte" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveTgtGroupInputRequired", "Entrée nécessaire pour le nom de groupe cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonFailureDiabledUIDEvent", "ID utilisateur désactivé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"state.lbl.indeterminate", "Indéterminé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveStaticNoMOIDInAdd", "Aucun système référencé par événement : impossible de l'ajouter" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonFailureActiveIDsEvent", "Trop d'ID actifs" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"assoc.dnsrouter.rtrlabel", "Routeur ''{0}''" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.agenttimezoneoff", "Décalage zone horaire de l'agent (GMT + minutes)" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.statgrpid", "ID de groupe d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.Net.error.name", "Erreur réseau" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"SourceGroupNameFieldSubLabel.accessible.name", "Groupe dont des membres vont être ajoutés (ou supprimés) au groupe statique cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"assoc.domain.workgrouplabel", "Groupe de travail ''{0}''" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"assoc.ipaddr.name", "Adresses TCP/IP" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "scheduler.event.qualifier.failure", "Erreur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.status_group_sortweight", "Pondération du groupe d'état pour le tri" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"evaluation.period.ended.title", "La période d'évaluation est terminée" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"scheduler.event.text.client.success", "Travail ''{0}'' sur {1} pour le système ''{2}'' terminé avec succès" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.useradmin", "Autoriser l'administration d'un compte utilisateur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.clus16on.gif", "Icône Groupe de clusters" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"topology.event.text.destroy", "Le système ''{0}'' a été supprimé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.Security.warn.name", "Avertissement de sécurité" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.modifyLicenses", "Autoriser la manipulation de licence du produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.encryptenabled", "Chiffrement activé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "attrib.lbl.statuskey", "Clé d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveStaticNoMOIDInRemove", "Aucun système référencé par événement : impossible de le retirer" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"image.desc.com.tivoli.twg.engine.images.tskctc16.gif", "Icône de dossier fermé" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveGroupOptionFieldSubLabel.accessible.description", "Choisissez l'une des options suivantes pour ajouter ou retirer des systèmes lorsqu'un événement se produit" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.Disk.info.name", "Information sur le disque" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonEvent", "Ouverture de session utilisateur" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveStaticGroupMOIDHandler", "Ajout/Retrait d'un système 'événement' à un groupe statique" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"ConsoleLogonFailureBadUIDEvent", "ID utilisateur incorrect" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.has_license", "Licence octroyée" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "SourceGroupNameFieldLabel", "Groupe source" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"topology.event.qualifier.change", "Modifier" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"topology.event.text.error.offline", "Le système ''{0}'' est hors ligne avec des erreurs" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"AddRemoveGroupOptionFieldSubLabel.accessible.name", "Indique si les membres du groupe source doivent être ajoutés ou retirés du groupe cible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"TargetGroupNameFieldSubLabel", "Mise à jour du groupe statique : groupe créé si non défini" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"statdef.mo.accessdenied.hover", "Le serveur refuse l'accès à l'unité, mais la demande reste possible" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"attrib.lbl.status_sevs", "Gravités d'état" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"scheduler.event.qualifier.cancel", "Annuler" }, //$NON-NLS-1$ //$NON-NLS-2$
			{
					"privtok.engine.wakeupMOs", "Autoriser la mise sous tension de systèmes" }, //$NON-NLS-1$ //$NON-NLS-2$
	};

	/**
	 * Return a 2-dimensional array of Strings, where object [x,0] is a key
	 * string, and object[x,1] is the value string.
	 * 
	 * @return an array of String Arrays.
	 * 
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// The shared static array is returned as it is, not as a copy. ListResourceBundle reads it
		// once, on first lookup, into its own table, so any change made to the array after that
		// point is not seen by lookups.
		return contents;
	}
}

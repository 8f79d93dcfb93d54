/*
 * Supplies the French text for the event action plan wizard as a ListResourceBundle: one fixed
 * table maps each lookup key to its French string, and getContents hands that table to the base
 * class, which answers every getString or getObject call from it. The _fr suffix on the class name
 * is what lets ResourceBundle.getBundle choose this bundle for French locales. Some entries hold
 * MessageFormat patterns with {0} or {1} and doubled apostrophes. Others hold single apostrophes,
 * so they only read correctly when they are used as plain strings and not formatted.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**This file contains French strings for the Action Plan Wizard, or any other general phrases currently in use.
  * It does NOT contain Strings appearing in the Help Files or Tooltips */
  public class EAPWizResources_fr extends ListResourceBundle
{
   /**
    * Gives the base class the key and value table it uses to answer lookups. Each inner array is a
    * pair whose first element, a String, is the key and whose second is the French value, so
    * getString("Help") yields "Aide" and getString("\t\t") yields an empty string. The shared
    * static array is returned itself, not a copy. For entries used as MessageFormat patterns, a
    * doubled apostrophe becomes one literal apostrophe. Formatting "WizardNotifyOfHardwareEvents"
    * with the argument ops gives "Notifiez 'ops' des événements matériels", and
    * "WizardStratProgramOnSystem" with backup and srv1 gives "Démarrer le programme backup sur
    * srv1".
    */
   public Object[][] getContents() {
        return contents;
    }
    
    // localized strings
    private static final Object[][] contents = {
        // LOCALIZE THIS
        {"WizardWarningDuplicatePlanAddAlready", "Il existe d\u00e9j\u00e0 un plan d''\u00e9v\u00e9nement-action \"{0}\".\n" +
                          "Voulez-vous le remplacer ?"},
        // LOCALIZE THIS
        {"Enter.numeric.pager.id", "Indique l'ID radiomessagerie ou le code secret. V\u00e9rifiez que l'ID " +
                                    "ou le nombre est num\u00e9rique."},
        // LOCALIZE THIS
        {"High.warning","Avertissement \u00e9lev\u00e9"},
        // LOCALIZE THIS
        {"ES.Description", "Les \u00e9v\u00e9nements li\u00e9s aux d\u00e9tecteurs d'environnement sont " +
                "envoy\u00e9s lorsque les d\u00e9tecteurs d'environnement int\u00e9gr\u00e9s \u00e0 une carte syst\u00e8me " +
                "captent le d\u00e9passement d'un seuil d\u00e9fini par le fabricant. Exemple : un axe de ventilateur " +
                "ne tourne plus."},
        // LOCALIZE THIS
        {"CPU.Utilization","Utilisation de l'unit\u00e9 centrale"},
        // LOCALIZE THIS
        {"Select.day", "S\u00e9lectionnez au moins un jour pour l\'ex\u00e9cution de ce plan d\'\u00e9v\u00e9nement"},
        // LOCALIZE THIS
        {"plan.not.wizard.editable", "Le plan d'\u00e9v\u00e9nement a \u00e9t\u00e9 cr\u00e9\u00e9 ou modifi\u00e9 en dehors de" +
                " l'assistant de plan d'\u00e9v\u00e9nement. Impossible d'\u00e9diter ce plan d'\u00e9v\u00e9nement via" +
                " l'assistant."},
        // LOCALIZE THIS
        {"Enter.body", "Fournissez le texte du message \u00e9lectronique."},
        // LOCALIZE THIS
        {"Security.Events", "Ev\u00e9nements de s\u00e9curit\u00e9"},
         // LOCALIZE THIS 
        {"Program.Action","Action de programme"},
        // LOCALIZE THIS
        {"Enter.action", "Sp\u00e9cifier au moins une action d'\u00e9v\u00e9nement."},
        // LOCALIZE THIS
        {"greater.then", "Plus grand que"},
         // LOCALIZE THIS 
        {"Enter.pager.ID","Indiquez un ID radiomessagerie ou un code secret correct."},
        // LOCALIZE THIS
        {"Director","IBM Director"},
         // LOCALIZE THIS
        {"CPU.Locked.Systems.Problem1",
          "Remarque : L'assistant ne peut appliquer aucun contr\u00f4leur de ressources \u00e0 des groupes " +
          "ou syst\u00e8mes verrouill\u00e9s. Vous pouvez\n" +
          "cr\u00e9er et appliquer le contr\u00f4leur de ressources via la t\u00e2che Contr\u00f4leur de " +
          "ressources de la console IBM Director.\n" +
          "Avant de pouvoir appliquer un contr\u00f4leur de ressources, vous devez effectuer une demande" +
          " d\'acc\u00e8s aux syst\u00e8mes verrouill\u00e9s.\n" +
          "L\'assistant cr\u00e9e le filtre d\'\u00e9v\u00e9nement relatif \u00e0 l\'utilisation de l\'unit\u00e9 centrale."},
        // LOCALIZE THIS
        {"Failed","Echec"},
        // LOCALIZE THIS
        {"\t\t\t\t\t",""},
        // LOCALIZE THIS
        {"Warning","Avertissement"},
        // LOCALIZE THIS
        {"Name.Warning","Entrez un nom pour le plan action-\u00e9v\u00e9nement."},
        // LOCALIZE THIS
        {"Storage.Events", "Ev\u00e9nements de stockage"},
        // LOCALIZE THIS
        {"ES.Events","Ev\u00e9nements de d\u00e9tecteur d'environnement"},
        // LOCALIZE THIS
        {"WizardWarningDuplicatePlanAddInUse", "Il existe d\u00e9j\u00e0 un plan d''\u00e9v\u00e9nement \"{0}\". " +
                                                "Il est utilis\u00e9 par un ou plusieurs groupes ou syst\u00e8mes.\n" +
                                                "Voulez-vous la remplacer ?"},
        // LOCALIZE THIS
        {"Pager.ID","ID radiomessagerie ou code secret"},
         
        // LOCALIZE THIS
        {"hardwarefilterkey", "Ev\u00e9nements PFA mat\u00e9riels (ou Anticipation des pannes)"},

        // LOCALIZE THIS
        {"Invalid.Protocol",
          "Entrez un protocole valide pour d\u00e9marrer un programme sur un syst\u00e8me \u00e9loign\u00e9.\n" +
          "\n Exemples :\n" +
          " TCPIP::nom.h\u00f4te\n" +
          " NETBIOS::nom.h\u00f4te\n" +
          " IPX::nom.h\u00f4te\n" +
          " SNA_APPC::nom.h\u00f4te\n " +
          "\n Remarque : le protocole doit \u00eatre entr\u00e9 en majuscules"},

        // LOCALIZE THIS
        {"Filters.Warning", "S\u00e9lectionner au moins un filtre."},
       
        // LOCALIZE THIS
        {"Help", "Aide"},
        // LOCALIZE THIS
        {"WizardStratProgramOnSystem", "D\u00e9marrer le programme {0} sur {1}"},
        // LOCALIZE THIS
        {"memorykey", "Utilisation de la m\u00e9moire"}, 
        // LOCALIZE THIS
        {"EventFilters.Label", "Filtres d\'\u00e9v\u00e9nements"},
        // LOCALIZE THIS 
        {"Testing","Test en cours"},
        // LOCALIZE THIS 
        {"Start.Time","Heure de d\u00e9but"},
        // LOCALIZE THIS
        {"Network.Access.Number", "Num\u00e9ro d\'acc\u00e8s au r\u00e9seau"},
        // LOCALIZE THIS
        {"Day","Jour"}, 
        // LOCALIZE THIS
        {"None","Aucun"},
        // LOCALIZE THIS
        {"PlanName.Label", "Entrez un nom pour le plan action-\u00e9v\u00e9nement :"},
        // LOCALIZE THIS
        {"Enter.working.dir", "Indiquez un r\u00e9pertoire de travail"}, 
        // LOCALIZE THIS
        {"Email.address","Adresse de courrier \u00e9lectronique"},
        // LOCALIZE THIS
        {"Invalid.Address", "Entrez un protocole valide pour d\u00e9marrer un programme sur un syst\u00e8me \u00e9loign\u00e9."},
         // LOCALIZE THIS 
        {"\t\t",""},
        // LOCALIZE THIS
        {"SMTP.Port", "Port SMTP"},
        // LOCALIZE THIS
        {"Summary", "R\u00e9capitulatif"},
        // LOCALIZE THIS
        {"WizardEditSaveMessage", "Voulez-vous vraiment sauvegarder vos modifications dans le plan \"{0}\" ?"},
        // LOCALIZE THIS 
        {"Test.Plan","Plan de test"},
        // LOCALIZE THIS
        {"Finish", "Terminer"}, 
        // LOCALIZE THIS
        {"Smtp.port", "Indiquez un port SMTP valide."},
        // LOCALIZE THIS
        {"Cannot.Test", "L\'\u00e9v\u00e9nement action ne peut pas \u00eatre test\u00e9"},
        // LOCALIZE THIS
        {"WizardSendAnEmailTo","Envoyer un courrier \u00e9lectronique \u00e0 {0}"},
        // LOCALIZE THIS
        {"Disk.Warning","Sp\u00e9cifiez un seuil pour l\'utilisation des \u00e9v\u00e9nements disques."},
        // LOCALIZE THIS
        {"cpukey", "Utilisation de l'unit\u00e9 centrale"},
        // LOCALIZE THIS
        {"WizardNotifyOfHardwareEvents", "Notifiez \''{0}\'' des \u00e9v\u00e9nements mat\u00e9riels"},
        // LOCALIZE THIS
        {"SysOffline.Events", "Agent IBM Director hors ligne"},
        // LOCALIZE THIS 
        {"Memory.Warning","Sp\u00e9cifiez un seuil pour l\'utilisation des \u00e9v\u00e9nements m\u00e9moire."},
         
        // LOCALIZE THIS
        {"Email.Action","Action e-mail"},
        
        // LOCALIZE THIS
        {"Systems.Description", "S\u00e9lectionnez les syst\u00e8mes auxquels vous souhaitez appliquer le plan d\'\u00e9v\u00e9nement." +
                                " Il n\'est pas n\u00e9cessaire d\'appliquer imm\u00e9diatement le plan d\'\u00e9v\u00e9nement \u00e0 un syst\u00e8me." +
                                " Vous pouvez appliquer ult\u00e9rieurement le plan d\'\u00e9v\u00e9nement \u00e0 des syst\u00e8mes via" +
                                " la console IBM Director."}, 
        // LOCALIZE THIS
        {"Enter.access.number", "Fournir un num\u00e9ro d\'acc\u00e8s r\u00e9seau correct"},
        // LOCALIZE THIS
        {"Actions", "Actions"},
         // LOCALIZE THIS 
        {"Resource.Monitor","Filtres d\'\u00e9v\u00e9nements (suite ...)"}, 
         
        // LOCALIZE THIS
        // Non-Translatable 
        {"WizardCOMPort4","COM4"},
         
        // LOCALIZE THIS 
        // Non-Translatable 
        {"WizardCOMPort3","COM3"},
         
        // LOCALIZE THIS 
        {"Body","Corps "},
         
        // LOCALIZE THIS 
        // Non-Translatable 
        {"WizardCOMPort2","COM2"},
         
        // LOCALIZE THIS 
        // Non-Translatable 
        {"WizardCOMPort1","COM1"},
         
        // LOCALIZE THIS 
        {"Send.pager", "Page"},
         
        // LOCALIZE THIS
        {"WizardStratProgramOnEventSystem", "D\u00e9marrer le programme {0} sur le syst\u00e8me qui a g\u00e9n\u00e9r\u00e9 l''\u00e9v\u00e9nement"},
         
        // LOCALIZE THIS 
        // Non-Translatable 
        {"OK","OK"},
        // LOCALIZE THIS
        {"TimeFrames.Description", "S\u00e9lectionnez l\'intervalle de collecte des \u00e9v\u00e9nements."},
        // LOCALIZE THIS
        {"Init.String", "Cha\u00eene d'initialisation du modem (facultatif)"},
        // LOCALIZE THIS 
        {"Program", "D\u00e9marrer le programme"},
        // LOCALIZE THIS
        {"Locked.Systems.Warning","Remarque : L'assistant ne peut appliquer aucun contr\u00f4leur de ressources \u00e0 des groupes" +
                                    " ou syst\u00e8mes verrouill\u00e9s. L'assistant ne peut pas appliquer le filtre d'utilisation" +
                                    " et le contr\u00f4leur de ressources correspondant aux groupes ou syst\u00e8mes verrouill\u00e9s" +
                                    " que vous avez s\u00e9lectionn\u00e9s."},
        // LOCALIZE THIS
        {"Cpu.Warning2", "Sp\u00e9cifiez un seuil pour l\'utilisation des \u00e9v\u00e9nements unit\u00e9 centrale."},
         
      
        
        // LOCALIZE THIS
        {"EventFilters", "Filtres d\'\u00e9v\u00e9nements"}, 
        // LOCALIZE THIS 
        {"Cpu.Warning1", "Sp\u00e9cifiez le seuil d\'unit\u00e9 centrale valide."},
        // LOCALIZE THIS
        {"Time.Frame", "Intervalle de temps"}, 
        
        // LOCALIZE THIS
        {"Director.Server", "Sur le serveur IBM Director"},
        
        // LOCALIZE_THIS 
        {"Step","Etape"},
         
        // LOCALIZE THIS
        {"Next", "Suivant >"},
        // LOCALIZE THIS 
        {"Enter.reply.email", "Indiquez une adresse de courrier \u00e9lectronique de r\u00e9ponse valide."}, 
        {"MEMORY.Description", "Les \u00e9v\u00e9nements relatifs \u00e0 l\'utilisation de la m\u00e9moire sont envoy\u00e9s lorsqu\'un seuil " +
                               "d\u00e9fini par l\'utilisateur a \u00e9t\u00e9 atteint ou d\u00e9pass\u00e9. Exemple : une fuite de m\u00e9moire " +
                               "due \u00e0 l\'interruption inattendue d\'un processus et n\'entra\u00eenant aucune lib\u00e9ration des ressources " +
                               "peut se produire. Lorsque ce filtre d\'\u00e9v\u00e9nements est s\u00e9lectionn\u00e9, l\'assistant cr\u00e9e des contr\u00f4leurs " +
                               "de ressources m\u00e9moire disponibles et utilis\u00e9es, afin de surveiller l\'utilisation de la m\u00e9moire sur un " +
                               "ou plusieurs syst\u00e8mes s\u00e9lectionn\u00e9s.\n\n" +
                               "Remarques :\n" +
                               "1. L\'assistant ne peut appliquer aucun contr\u00f4leur de ressources \u00e0 des groupes ou syst\u00e8mes verrouill\u00e9s. " +
                               "Le filtre d\'\u00e9v\u00e9nements sur l\'utilisation de la m\u00e9moire ne filtrera donc aucun \u00e9v\u00e9nement sur de tels syst\u00e8mes. " +
                               "Vous pouvez cr\u00e9er et appliquer un contr\u00f4leur de ressources via la t\u00e2che Contr\u00f4leur de ressources de la console " +
                               "IBM Director. Avant de pouvoir appliquer le contr\u00f4leur de ressources, vous devez effectuer une demande d\'acc\u00e8s aux syst\u00e8mes " +
                               "verrouill\u00e9s. Une fois le contr\u00f4leur de ressources appliqu\u00e9 \u00e0 ces groupes ou \u00e0 des syst\u00e8mes auparavant verrouill\u00e9s," +
                               " le filtre d\'\u00e9v\u00e9nements commence \u00e0 filtrer les \u00e9v\u00e9nements concern\u00e9s.\n" +
                               "2. Les contr\u00f4leurs de ressources relatifs \u00e0 la m\u00e9moire utilis\u00e9e et \u00e0 la m\u00e9moire disponible" +
                               " ne sont pas applicables aux syst\u00e8mes ex\u00e9cutant NetWare ou i5/OS."}, 
        // LOCALIZE THIS 
        {"Systems","Syst\u00e8mes"},
        // LOCALIZE THIS 
        {"Enter.prog.name", "Indiquez un nom de programme"},
        // LOCALIZE THIS
        {"WizardStratProgramOnServer", "D\u00e9marrer le programme {0} sur le serveur d''administration"},
         
        // LOCALIZE THIS
        {"Pager","Radiomessagerie"},
        // LOCALIZE THIS
        {"SMTP.Server","Serveur SMTP"},
        // LOCALIZE THIS
        {"Disk.Utilization", "Utilisation disque"},
        // LOCALIZE THIS
        {"Working.Dir", "R\u00e9pertoire de travail"},
        // LOCALIZE THIS
        {"Test.Actions","Actions test"},
        // LOCALIZE THIS
        {"Host.Name","Nom d\'h\u00f4te"},
         
        // LOCALIZE THIS 
        {"\t\t\t\t",""},
        // LOCALIZE THIS
        {"Pager.Not.Available", "Radiomessageur (disponible uniquement pour le serveur IBM Director sous Windows)"},
        // LOCALIZE_THIS
        {"systemofflinekey", "Agent IBM Director hors ligne"},
        // LOCALIZE THIS
        {"Back","< Pr\u00e9c\u00e9dent"},
        // LOCALIZE THIS
        {"Actions.Description", "S\u00e9lectionnez les actions \u00e0 ex\u00e9cuter."}, 
        // LOCALIZE THIS
        {"Valid.email", "Indiquez une adresse de courrier \u00e9lectronique de r\u00e9ponse valide."},
         
        // LOCALIZE THIS
        {"System","Sur un syst\u00e8me g\u00e9r\u00e9"},
               
        // LOCALIZE THIS 
        {"EAPWizard","Assistant de plan d\'\u00e9v\u00e9nement"},
        
        // LOCALIZE THIS
        {"storagefilterkey", "Ev\u00e9nements de stockage"},
    
       // LOCALIZE THIS
        {"WizardSendAnAlphanumericPageTo", "Envoyer une page alphanum\u00e9rique \u00e0 {0}"},     
        // LOCALIZE THIS
        {"program.target.choice","Cible du programme"},
         
        // LOCALIZE THIS
        {"Threshold","Seuil"},
        // LOCALIZE THIS
        {"Reply","R\u00e9pondre \u00e0"},
        // LOCALIZE THIS 
        {"CPU.Monitors", "Utilisation des moniteurs de l'unit\u00e9 centrale"},
        // LOCALIZE THIS
        {"Enter.numeric.access.number","Indique le num\u00e9ro d'acc\u00e8s au r\u00e9seau. " +
                                        "V\u00e9rifiez que ce nombre est num\u00e9rique."},        
        // LOCALIZE THIS
        {"Enter.message", "Indiquez un message de t\u00e9l\u00e9appel."},
       
        // LOCALIZE THIS 
        {"Name.Description",
         "IBM Director re\u00e7oit des \u00e9v\u00e9nements provenant de votre r\u00e9seau " +
         "de serveurs, ordinateurs et p\u00e9riph\u00e9riques. IBM Director effectue ensuite des actions en r\u00e9ponse aux \u00e9v\u00e9nements re\u00e7us. " +
         "Vous pouvez, \u00e0 l\'aide de cet assistant, cr\u00e9er un plan d\'\u00e9v\u00e9nement en combinant des filtres et actions d\'\u00e9v\u00e9nements." +
         " Le filtre identifie l\'\u00e9v\u00e9nement et les actions d\u00e9terminent la r\u00e9ponse \u00e0 cet \u00e9v\u00e9nement.\n" +
         "Remarque : Vous pouvez \u00e9galement cr\u00e9er et \u00e9diter des plans" +
         " d\'\u00e9v\u00e9nement via le g\u00e9n\u00e9rateur de plans d\'\u00e9v\u00e9nement."},
        // LOCALIZE THIS
        {"Successful","Succ\u00e8s"},
        // LOCALIZE THIS
        {"End.Time","Heure de fin"},
        // LOCALIZE THIS 
        {"Enter.subject", "Indiquez le sujet pour l\'e-mail."},
        // LOCALIZE THIS
        {"Message","Message"},
        // LOCALIZE THIS
        {"All.day","Toute la journ\u00e9e"},
        // LOCALIZE THIS 
        {"SECURITY.Description", "Les \u00e9v\u00e9nements de s\u00e9curit\u00e9 sont envoy\u00e9s lorsqu\'un \u00e9tat de s\u00e9curit\u00e9 physique a " +
                                 "\u00e9t\u00e9 modifi\u00e9. Exemple : le syst\u00e8me a \u00e9t\u00e9 supprim\u00e9 du r\u00e9seau local ou le capot de" +
                                 " l\'ordinateur a \u00e9t\u00e9 ouvert."}, 
        // LOCALIZE THIS 
        {"securityfilterkey", "Ev\u00e9nements de s\u00e9curit\u00e9"},
        // LOCALIZE THIS
        {"IBM.Director","IBM Director"},
        // LOCALIZE THIS
        {"Testing.actions","Test des actions."},
        // LOCALIZE THIS
        {"EAPWizardNew", "[Nouveau ... ]"},
        // LOCALIZE THIS
        {"Will.Take.a.while", "Le test des actions peut prendre quelques minutes.\n" +
                              "Voulez-vous continuer ?"},
        // LOCALIZE THIS 
        {"Send.email","Envoyer un courrier \u00e9lectronique \u00e0"},
        // LOCALIZE THIS 
        {"Prog.Name","Nom de programme"},
        // LOCALIZE THIS 
        {"SYSOFFLINE.Description", "L\'\u00e9v\u00e9nement relatif \u00e0 la mise hors ligne de l\'agent IBM Director est envoy\u00e9 lorsque l\'ex\u00e9cution " +
                                  "de l\'agent IBM Director est arr\u00eat\u00e9e par suite d'une d\u00e9faillance du programme ou d'un arr\u00eat intentionnel."}, 
        // LOCALIZE THIS
        {"envfilterkey", "Ev\u00e9nements de d\u00e9tecteur d\'environnement"},
        // LOCALIZE THIS
        {"Valid.timeframe","Sp\u00e9cifiez une plage de temps correcte"},
        // LOCALIZE THIS
        {"STORAGE.Description", "Les \u00e9v\u00e9nements li\u00e9s au stockage sont envoy\u00e9s lorsque l\'\u00e9tat d\'un sous-syst\u00e8me de stockage a " +
                                "\u00e9t\u00e9 modifi\u00e9. Exemple : une panne est survenue sur une unit\u00e9 de disque dur ou une unit\u00e9 logique a" +
                                " \u00e9t\u00e9 reconfigur\u00e9e."},
        // LOCALIZE THIS
        {"MBytes","Mo"},
        // LOCALIZE THIS
        {"CPU.Description", "Les \u00e9v\u00e9nements relatifs \u00e0 l\'utilisation de l\'UC sont envoy\u00e9s lorsqu\'un seuil " +
                            "d\u00e9fini par l\'utilisateur a \u00e9t\u00e9 atteint ou d\u00e9pass\u00e9. Exemple : un groupe de processus n\'a" +
                            " pas \u00e9t\u00e9 arr\u00eat\u00e9 correctement par un processus parent, soit par suite d\'une erreur, soit \u00e0 " +
                            "cause d\'un virus, ce qui en tra\u00eene une surconsommation \u00e0 long terme de l\'unit\u00e9 centrale. Lorsque ce " +
                            "filtre d\'\u00e9v\u00e9nements est s\u00e9lectionn\u00e9, l\'assistant cr\u00e9e un contr\u00f4leur de ressources afin de surveiller " +
                            "l\'utilisation de l\'unit\u00e9 centrale sur un ou plusieurs syst\u00e8mes s\u00e9lectionn\u00e9s.\n\n" +
                            "Remarque : L\'assistant ne peut appliquer aucun contr\u00f4leur de ressources \u00e0 des groupes ou syst\u00e8mes verrouill\u00e9s. " +
                            "Le filtre d\'\u00e9v\u00e9nements sur l\'utilisation UC ne filtrera donc aucun \u00e9v\u00e9nement sur de tels syst\u00e8mes." +
                            " Vous pouvez cr\u00e9er et appliquer un contr\u00f4leur de ressources via la t\u00e2che Contr\u00f4leur de ressources de " +
                            "la console IBM Director. Avant de pouvoir appliquer le contr\u00f4leur de ressources, vous devez effectuer une demande" +
                            " d\'acc\u00e8s aux syst\u00e8mes verrouill\u00e9s. Une fois le contr\u00f4leur de ressources appliqu\u00e9 \u00e0 ces groupes ou \u00e0" +
                            " des syst\u00e8mes auparavant verrouill\u00e9s, le filtre d\'\u00e9v\u00e9nements commence \u00e0 filtrer les \u00e9v\u00e9nements concern\u00e9s."},
        // LOCALIZE THIS
        {"PFA.Description",  "Les \u00e9v\u00e9nements de type PFA mat\u00e9riel sont envoy\u00e9s lorsqu\'une panne d\'un sous-syst\u00e8me de l\'ordinateur est imminente." +
                             " Certains sous-syst\u00e8mes pour lesquels IBM Director transmet des \u00e9v\u00e9nements PFA comprennent notamment les disques durs, " +
                             "les r\u00e9gulateurs de tension, les blocs d\'alimentation et les capteurs de temp\u00e9rature."},
        // LOCALIZE THIS 
        {"Subject","Sujet"},
        
        // LOCALIZE THIS 
        {"Pager.Action","Action de messager de poche"}, 
        // LOCALIZE THIS 
        {"EventFilters.Description",
        "Un \u00e9v\u00e9nement est un message provenant d\'un processus ou d\'un p\u00e9riph\u00e9rique indiquant qu\'une modification " +
        "a eu lieu. Un filtre d\'\u00e9v\u00e9nements est un ensemble de modifications possibles identifiant l\'\u00e9v\u00e9nement. " + 
        "Choisissez les filtres d\'\u00e9v\u00e9nements \u00e0 ajouter \u00e0 votre plan d\'\u00e9v\u00e9nement."},
      
        // LOCALIZE THIS 
        {"Custom","Personnalis\u00e9(s)"},
        // LOCALIZE THIS
        {"Error","Erreur"},
        // LOCALIZE THIS
        {"Name.Label","Nom"},
        // LOCALIZE THIS
        {"Cancel","Annuler"},
        // LOCALIZE THIS
        {"Event.System", "Sur le syst\u00e8me qui a g\u00e9n\u00e9r\u00e9 l\'\u00e9v\u00e9nement"},
        // LOCALIZE THIS
        {"Memory.Used", "M\u00e9moire utilis\u00e9e"},
        // LOCALIZE THIS
        {"Reply.to","Adresse \u00e9lectronique de r\u00e9ponse"},
        // LOCALIZE THIS
        {"Memory.Utilization", "Utilisation de la m\u00e9moire"},
        // LOCALIZE THIS
        {"Saving","Sauvegarde en cours\t"},
        // LOCALIZE THIS
        {"Summary.Description", "V\u00e9rifiez les d\u00e9tails de ce plan d\'\u00e9v\u00e9nement." +
                                " Pour modifier les s\u00e9lections, cliquez sur Pr\u00e9c\u00e9dent."},
        // LOCALIZE THIS
        {"CPU.Locked.Systems.Problem.message", "Pour cr\u00e9er un filtre relatif \u00e0 l\'utilisation UC, s\u00e9lectionnez\n" +
                                     "au moins un syst\u00e8me non verrouill\u00e9, ou choisissez un autre filtre d\'\u00e9v\u00e9nements."}, 
        // LOCALIZE THIS
        {"Ready", "Pr\u00eat"},
        // LOCALIZE THIS
        {"Filters.Valid.Fields", "Indiquez les valeurs de seuils applicables aux filtres d\'\u00e9v\u00e9nements s\u00e9lectionn\u00e9s : "},
        // LOCALIZE THIS
        {"PFA.Events", "Ev\u00e9nements PFA mat\u00e9riels (ou Anticipation des pannes)"},
        // LOCALIZE THIS
        {"Memory.Available", "M\u00e9moire disponible"},
        // LOCALIZE THIS
        {"CPU.Threshold", "Seuil d\'utilisation UC"}, 
        // LOCALIZE THIS
        {"Smtp.server", "Indiquez un serveur SMTP valide."}, 
        // LOCALIZE THIS
        {"Email","Courrier \u00e9lectronique"}, 
        //"Device Name of Serial Port"
        // LOCALIZE THIS
        {"Pager.Device.Name","Nom d\'unit\u00e9 du port s\u00e9rie"}
    };         
    
}

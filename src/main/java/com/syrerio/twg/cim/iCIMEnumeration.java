/*
 * Enumerates CIM classes, instances, associations, methods, properties, namespaces or qualifiers.
 * One create method exists for each kind, and the position methods reset, skip, currentElement and
 * nextElement each take an iCIMEnumerationResponse. The elements themselves reach the caller
 * through that response object rather than through return values. enumSize, currentPosition and
 * hasMoreElements return their answers directly.
 */
package com.syrerio.twg.cim;

public interface iCIMEnumeration
{
   /**
    * The six codes name the kinds covered by the create methods, one code per kind;
    * createInstanceAssocEnum has no code of its own.
    */
   public static final  int ENUM_TYPE_CLASS=0;
   public static final  int ENUM_TYPE_INSTANCE=1;
   public static final  int ENUM_TYPE_METHOD=2;
   public static final  int ENUM_TYPE_PROPERTY=3;
   public static final  int ENUM_TYPE_NAMESPACE=4;
   public static final  int ENUM_TYPE_QUALIFIER=5;

   public boolean createClassEnum(String CIMOMNamespace, aCIMClass ClassRep, boolean DeepInheritance, iCIMEnumerationResponse ChannelResponse);

   public boolean createInstanceEnum(aCIMClass ClassRep, boolean DeepInheritance, iCIMEnumerationResponse ChannelResponse);

   public boolean createInstanceAssocEnum(String CIMOMNameSpace, String ObjectPath, String ResultClass, String Role, String ResultRole, String NameSpace, iCIMEnumerationResponse ChannelResponse);

   public boolean createMethodEnum(aCIMClass ClassRep, aCIMInstance InstanceRep, iCIMEnumerationResponse ChannelResponse);

   public boolean createPropertyEnum(aCIMClass ClassRep, aCIMInstance InstanceRep, iCIMEnumerationResponse ChannelResponse);

   public boolean createNameSpaceEnum(aCIMNameSpace CIMNS, boolean DeepInheritance, iCIMEnumerationResponse ChannelResponse);

   public boolean createQualifierEnum(aCIMClass ClassRep, iCIMEnumerationResponse ChannelResponse);

   public boolean createQualifierEnum(aCIMClass ClassRep, aCIMProperty Property, iCIMEnumerationResponse ChannelResponse);

   public boolean endEnum();

   public int enumSize();

   public int currentPosition();

   public boolean hasMoreElements();

   public boolean reset(iCIMEnumerationResponse ChannelResponse);

   public boolean skip(int NumToSkip, iCIMEnumerationResponse ChannelResponse);

   public boolean currentElement(iCIMEnumerationResponse ChannelResponse);

   public boolean nextElement(iCIMEnumerationResponse ChannelResponse);
}

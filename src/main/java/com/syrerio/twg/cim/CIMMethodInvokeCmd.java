package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

// Method invoke command, inherits from the base command
class CIMMethodInvokeCmd extends CIMCommand
{
   private CIMInstance Inst=null;
   private CIMMethod Method=null;
   private CIMProperty Ins[]=null;
   static final int VERSION=1;
   
   // Class constructor
   public CIMMethodInvokeCmd(aCIMInstance InstIn, aCIMMethod MethodIn, aCIMProperty Inputs[])
   {
      // Command code 12 identifies a method invoke; the true flag is passed to the base command as
      // is. The casts require the caller to pass the concrete CIM classes, or a ClassCastException
      // is thrown.
      super(CIMipc.METHOD_RUN,true);
      Inst = (CIMInstance)InstIn;
      Method = (CIMMethod)MethodIn;
      Ins = (CIMProperty [])Inputs;
   } // end of constructor
   
   // Class constructor
   public CIMMethodInvokeCmd(Command cmd)
   {
      super(cmd);
      if (Valid)
      {
         // Parameter 1 holds the header: a version LONG followed by namespace, instance string and
         // method name in UTF-8, in that order, matching Pack.
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();
         
         // Version check
         if (Version != VERSION)
            Valid = false;
            
         // Read the method name and instance string
         else
         {
            // Input property parameters are not decoded here, so Ins stays null on the receiving
            // side and Pack must not be called on such an object.
            Valid=true;
            String nameSpace = Walk.ReadUTF8();
            String instanceString = Walk.ReadUTF8();
            String methodName = Walk.ReadUTF8();
            Inst = new CIMInstance(nameSpace, instanceString);
            Method = new CIMMethod(methodName);
         }
      }
   } // end of constructor
   
   /**
    * Packs parameter 1 as the header, then one parameter per input property. The header length is
    * a 4-byte version plus the three UTF-8 lengths, so the write order must match the size sum.
    */
   void Pack(int Correlator,String Country,String Language)
   {
      byte buf[];
      super.Pack(Correlator,Country,Language);
      
      // Calculate the size of the input parm
      int len=0;
      len = IntelByteBuffer.GetUTF8Length(Inst.GetNameSpace());
      len += IntelByteBuffer.GetUTF8Length(Inst.GetInstanceString());
      len += IntelByteBuffer.GetUTF8Length(Method.GetMethodName());
      // Adds 4 bytes for the version LONG written first.
      len +=4;
      
      // Create the first parameter, the method tag with the instance string  
      buf = new byte[len];
      IntelByteBuffer Write = new IntelByteBuffer(buf);
      Write.WriteLONG(VERSION);
      Write.WriteUTF8(Inst.GetNameSpace());
      Write.WriteUTF8(Inst.GetInstanceString());
      Write.WriteUTF8(Method.GetMethodName());
      AddInputParm(buf);
      // Ins must not be null; an empty array adds no property parameters.
      if (Ins.length != 0)
         for (int x=0;x!=Ins.length;x++)
         {
            CIMProperty Prop = Ins[x];
            
            // Calculate how much space we need for the property
            len = IntelByteBuffer.GetUTF8Length(Prop.GetPropertyName());
            // Each property is its UTF-8 name, then a type LONG and a value count LONG (4 + 4 = 8
            // bytes), then the values.
            len+=8; // size of type and count
            for (int z=0;z!=Prop.GetValueArraySize();z++)
               len+=CIMSetCmd.GetLength(Prop.GetValueElement(z),Prop.GetType());
               
            // All done, now create the parm
            Prop.RC=false;
            buf = new byte[len];
            Write = new IntelByteBuffer(buf);
            Write.WriteUTF8(Prop.GetPropertyName());
            Write.WriteLONG(Prop.GetType());
            Write.WriteLONG(Prop.GetValueArraySize());
            
            // Write out the values in the array
            for (int z=0;z!=Prop.GetValueArraySize();z++)
            {
               // switch on the type over which we are working
               Object Value = Prop.GetValueElement(z);
               // Only the low 12 bits of the type pick the encoding, so higher flag bits do not
               // change the value layout. Each value must be the boxed class cast in its case, or
               // a ClassCastException is thrown; an unmatched type writes nothing.
               switch (Prop.GetType() & 0x0FFF)
               {
                  case TWGCIMConstants.CIM_TYPE_UINT8:
                     Write.WriteUCHAR(((Short)Value).shortValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_SINT8:
                     Write.WriteCHAR(((Byte)Value).byteValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_UINT16:
                     Write.WriteUSHORT(((Integer)Value).intValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_SINT16:
                     Write.WriteSHORT(((Short)Value).shortValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_UINT32:
                     Write.WriteULONG(((Long)Value).longValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_SINT32: 
                     Write.WriteLONG(((Integer)Value).intValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_UINT64: 
                     Write.WriteLong64(((Long)Value).longValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_SINT64: 
                     Write.WriteLong64(((Long)Value).longValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_REAL32: 
                     Write.WriteFloat(((Float)Value).floatValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_REAL64: 
                     Write.WriteDouble(((Double)Value).doubleValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_STRING: 
                     Write.WriteUTF8((String)Value);
                     break;
                  case TWGCIMConstants.CIM_TYPE_CHAR16: 
                     Write.WriteUnicode(((Character)Value).charValue());
                     break;
                  case TWGCIMConstants.CIM_TYPE_BOOLEAN:
                     // Booleans go out as a single byte, 1 for true and 0 for false.
                     if (((Boolean)Value).booleanValue())
                        Write.WriteCHAR((byte)1);
                     else
                        Write.WriteCHAR((byte)0);
                     break;
                  case TWGCIMConstants.CIM_TYPE_OBJECT:
                  case TWGCIMConstants.CIM_TYPE_DATETIME:
                  case TWGCIMConstants.CIM_TYPE_REFERENCE:
                     Write.WriteUTF8((String)Value);
                     break;
               } // end of switch on the type
            } // end of loop over the values
            AddInputParm(buf);
         } // end of for loop over the existing properties
   } // end of pack
   
   // Returns the instance to which this applies
   public CIMInstance getInst()
   {
      return Inst;
   } // end of getInst
   
   // Returns the method which to call
   public CIMMethod getMethod()
   {
      return Method;
   } // end of getMethod
   
   // Sets the instance to which this applies
   public void setInst(CIMInstance newInst)
   {
      Inst = newInst;
   } // end of setInst
   
   // Sets the method which to call
   public void setMethod(CIMMethod newMethod)
   {
      Method = newMethod;
   } // end of setMethod
   
} // end of class

package com.syrerio.twg.mscs;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Gets full config from the agent
 * 
 */
public class MSCSGetFullConfigCommand extends MSCSAgentCommand {

   /**
    * 
    * Constructor method
    * 
    * @param ipc_path - full path to named pipe used to communicate with agent
    * @param enum_mask - mask for retrieving full config
    */
   public MSCSGetFullConfigCommand(String ipc_path,long enum_mask) {
      // Command code 17460 selects the full-config request on the agent pipe.
      super(MSCSAGT_GET_FULL_CONFIG_INFO,ipc_path);

      // The mask is sent as a 4-byte ULONG in Intel byte order, so only its low 32 bits reach the
      // agent.
      byte[] mask = new byte[4];
      // Writes the mask at offset 0.
      IntelByteBuffer.WriteULONG(mask,enum_mask,0);
      // The mask is the single input parameter.
      AttachInputParm(mask);
   }

   /**
    * 
    * Constructor method
    * 
    * @param ipc_path - full path to named pipe used to communicate with agent
    */
   public MSCSGetFullConfigCommand(String ipc_path) { this(ipc_path,CLUSTER_ENUM_ALL); }

   
   /**
    * 
    * Retrieve name of MS Cluster
    * 
    * @return name of cluster
    */
   public String getClusterName() { return readCompUnicodeOutputParam(0); }

   /**
    * 
    * Retrieve major version of MS Cluster
    * 
    * @return major version
    */
   public int getClusterMajorVersion() { return readWORDOutputParam(0,IntelByteBuffer.SkipCompUnicode(OutputParm(0),0)+4); }
   
   /**
    * 
    * Retrieve minor version of MS Cluster
    * 
    * @return minor version
    */
   public int getClusterMinorVersion() { return readWORDOutputParam(0,IntelByteBuffer.SkipCompUnicode(OutputParm(0),0)+6); }
   
   /**
    * 
    * Retrieve build number of MS Cluster
    * 
    * @return build number
    */
   public int getClusterBuildNumber() { return readWORDOutputParam(0,IntelByteBuffer.SkipCompUnicode(OutputParm(0),0)+8); }

   /**
    * 
    * Retrieve vendor ID of MS Cluster
    * 
    * @return vendor ID
    */
   public String getClusterVendorID() { return readUnicodeOutputParam(0,IntelByteBuffer.SkipCompUnicode(OutputParm(0),0)+10); }

   /**
    * 
    * Retrieve CSD version of MS Cluster
    * 
    * @return CSD version
    */
   public String getClusterCSDVersion() { return readUnicodeOutputParam(0,IntelByteBuffer.SkipCompUnicode(OutputParm(0),0)+138); }
   
   /**
    * 
    * Retrieve cluster name resource
    * 
    * @return cluster name resource
    */
   public String getClusterNameResource() {
      // Output parameter 0 holds the cluster header: a compressed Unicode name followed by fixed
      // fields. The WORD right after the name gives how far to skip to reach the name resource.
      int off = IntelByteBuffer.SkipCompUnicode(OutputParm(0),0);
     
      // For example, if the name ends at 20 and that WORD is 200, the name resource is read at
      // 220.
      off += readWORDOutputParam(0,off); 
      
      // When the skip reaches or passes the end of the parameter, the agent sent no name resource,
      // so an empty string is returned instead of reading past the buffer.
      if (off >= OutputParmLength(0)) return "";
      
      return IntelByteBuffer.ReadCompUnicode(OutputParm(0),off);
   }

   /**
    * 
    * Get number of cluster elements (nodes, groups, etc)
    * 
    * @return number of elements
    */
   public int getNumberOfElements() {
      // Output parameter 0 is the cluster header; every later parameter is one element, so a reply
      // with only the header yields 0.
      return NumOutputParms()-1;
   }

   /**
    * 
    * Get type of cluster element
    * 
    * @param index - index of element
    * @return element type
    */
   public long getElementType(int index) {
      // Element index i maps to output parameter i+1. Each element starts with a 4-byte DWORD type
      // at offset 0, and its name follows at offset 4.
      return readDWORDOutputParam(index+1);
   }

   /**
    * 
    * Get name of cluster element
    * 
    * @param index - index of element
    * @return name
    */
   public String getElementName(int index) {
      // The name starts after the 4-byte type.
      return readCompUnicodeOutputParam(index+1,4);
   }

   /**
    * 
    * Get node state of cluster element. Only valid for cluster nodes
    * 
    * @param index - index of element
    * @return node state
    */
   public long getElementNodeState(int index) {
      // The state DWORD comes right after the element name.
      return readDWORDOutputParam(index+1,IntelByteBuffer.SkipCompUnicode(OutputParm(index+1),4));
   }

   /**
    * 
    * Get node network interface list of cluster element. Only valid for cluster nodes
    * 
    * @param index - index of element
    * @return network interface list
    */
   public String[] getElementNodeNetworkInterfaceList(int index) {
      byte[] parm = OutputParm(index+1);
      // Node layout: type, name, state DWORD, interface count DWORD, the interface strings, then
      // the description.
      int cnt = (int)readDWORDOutputParam(index+1,IntelByteBuffer.SkipCompUnicode(parm,4)+4);
      
      // The list starts 8 bytes past the name, after the state and the count.
      return readCompUnicodeListOutputParam(index+1,cnt,IntelByteBuffer.SkipCompUnicode(parm,4)+8);
   }

   /**
    * 
    * Get node description of cluster element. Only valid for cluster nodes
    * 
    * @param index - index of element
    * @return node description
    */
   public String getElementNodeDescription(int index) {
      byte[] buf = OutputParm(index+1);
      // Skips the type, the name and the state to reach the interface count.
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      int cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      
      // Each interface string is skipped one at a time, because compressed strings have variable
      // length.
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      return readCompUnicodeOutputParam(index+1,off);
   }
   
   /**
    * 
    * Get network state of cluster element. Only valid for cluster networks
    * 
    * @param index - index of element
    * @return network state
    */
   public long getElementNetworkState(int index) {
      // Network layout: type, name, state, interface count, interface strings, address mask, role
      // DWORD, description.
      return readDWORDOutputParam(index+1,IntelByteBuffer.SkipCompUnicode(OutputParm(index+1),4));
   }

   /**
    * 
    * Get network network interface list of cluster element. Only valid for cluster networks
    * 
    * @param index - index of element
    * @return network interface list
    */
   public String[] getElementNetworkNetworkInterfaceList(int index) {
      byte[] parm = OutputParm(index+1);
      int cnt = (int)readDWORDOutputParam(index+1,IntelByteBuffer.SkipCompUnicode(parm,4)+4);
      
      return readCompUnicodeListOutputParam(index+1,cnt,IntelByteBuffer.SkipCompUnicode(parm,4)+8);
   }

   /**
    * 
    * Get address mask of cluster element. Only valid for cluster networks
    * 
    * @param index - index of element
    * @return address mask
    */
   public String getElementNetworkAddressMask(int index) {
      byte[] buf = OutputParm(index+1);
      // Skips the name and state, then steps over the interface list to reach the address mask.
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      int cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      return readCompUnicodeOutputParam(index+1,off);
   }
   
   /**
    * 
    * Get role of cluster element. Only valid for cluster networks
    * 
    * @param index - index of element
    * @return role
    */
   public long getElementNetworkRole(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      int cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      // The role DWORD follows the address mask string.
      return readDWORDOutputParam(index+1,IntelByteBuffer.SkipCompUnicode(buf,off));
   }
   
   /**
    * 
    * Get network description of cluster element. Only valid for cluster networks
    * 
    * @param index - index of element
    * @return description
    */
   public String getElementNetworkDescription(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      int cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;

      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);

      // Skips the address mask and the 4-byte role to reach the description.
      off = IntelByteBuffer.SkipCompUnicode(buf,off)+4;
      return readCompUnicodeOutputParam(index+1,off);
   }
   
   /**
    * 
    * Get network interface state of cluster element. Only valid for cluster network interfaces
    * 
    * @param index - index of element
    * @return state
    */
   public long getElementNetInterfaceState(int index) {
      // Interface layout: type, name, state DWORD, address, description.
      return readDWORDOutputParam(index+1,IntelByteBuffer.SkipCompUnicode(OutputParm(index+1),4));
   }

   /**
    * 
    * Get network interface address of cluster element. Only valid for cluster network interfaces
    * 
    * @param index - index of element
    * @return address
    */
   public String getElementNetInterfaceAddress(int index) {
      int off = IntelByteBuffer.SkipCompUnicode(OutputParm(index+1),4);
      // The address starts 4 bytes past the name, after the state.
      return readCompUnicodeOutputParam(index+1,off+4); 
   }
   
   /**
    * 
    * Get network interface description of cluster element. Only valid for cluster network interfaces
    * 
    * @param index - index of element
    * @return description
    */
   public String getElementNetInterfaceDescription(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      // The description follows the address string.
      return readCompUnicodeOutputParam(index+1,IntelByteBuffer.SkipCompUnicode(buf,off));
   }
   
   /**
    * 
    * Get group state of cluster element. Only valid for cluster groups
    * 
    * @param index - index of element
    * @return state
    */
   public long getElementGroupState(int index) {
      // Group layout: type, name, state, node name, resource count and list, preferred-owner count
      // and list, description.
      return readDWORDOutputParam(index+1,IntelByteBuffer.SkipCompUnicode(OutputParm(index+1),4));
   }
   
   /**
    * 
    * Get node name of cluster element. Only valid for cluster groups
    * 
    * @param index - index of element
    * @return node name
    */
   public String getElementGroupNodeName(int index) {
      return readCompUnicodeOutputParam(index+1,IntelByteBuffer.SkipCompUnicode(OutputParm(index+1),4)+4);
   }
   
   /**
    * 
    * Get list of resources in the cluster group. Only valid for cluster groups
    * 
    * @param index - index of element
    * @return list of resources
    */
   public String[] getElementGroupResourceList(int index) {
      byte[] parm = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(parm,4)+4;
      
      // Skips the node name to reach the resource count.
      off = IntelByteBuffer.SkipCompUnicode(parm,off);
      int cnt = IntelByteBuffer.ReadLONG(parm,off);
      off += 4;
      
      return readCompUnicodeListOutputParam(index+1,cnt,off);
   }
   
   /**
    * 
    * Get list of preferred owners for cluster group. Only valid for cluster groups
    * 
    * @param index - index of element
    * @return list of preferred owners
    */
   public String[] getElementGroupPreferredOwnerList(int index) {
      byte[] parm = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(parm,4)+4;
      
      off = IntelByteBuffer.SkipCompUnicode(parm,off);
      int cnt = IntelByteBuffer.ReadLONG(parm,off);
      off += 4;
      
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(parm,off);
      
      // A second count, for preferred owners, follows the resource strings.
      cnt = IntelByteBuffer.ReadLONG(parm,off);
      off += 4;
      
      return readCompUnicodeListOutputParam(index+1,cnt,off);
   }
   
   /**
    * 
    * Get description for cluster group. Only valid for cluster groups
    * 
    * @param index - index of element
    * @return description
    */
   public String getElementGroupDescription(int index) {
      byte[] parm = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(parm,4)+4;
      
      off = IntelByteBuffer.SkipCompUnicode(parm,off);
      int cnt = IntelByteBuffer.ReadLONG(parm,off);
      off += 4;
      
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(parm,off);
      
      cnt = IntelByteBuffer.ReadLONG(parm,off);
      off += 4;
      
      // Skips the preferred owners; the description is last.
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(parm,off);
      return readCompUnicodeOutputParam(index+1,off);
   }
   
   /**
    * 
    * Get state of cluster element. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return state
    */
   public long getElementResourceState(int index) {
      // Resource layout: type, name, state, owner node, current owner, dependent network, then
      // three counted lists (dependencies, dependents, host nodes), then the type, then the
      // description.
      return readDWORDOutputParam(index+1,IntelByteBuffer.SkipCompUnicode(OutputParm(index+1),4));
   }
   
   /**
    * 
    * Get owner node of resource. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return node name
    */
   public String getElementResourceOwnerNode(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      
      return IntelByteBuffer.ReadCompUnicode(buf,off);
   }
   
   /**
    * 
    * Get current owner of resource. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return name of current owner
    */
   public String getElementResourceCurrentOwner(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      return IntelByteBuffer.ReadCompUnicode(buf,off);
   }
   
   /**
    * 
    * Get network the resource is dependent on. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return name of network dependent
    */
   public String getElementResourceDependentNetwork(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      // Skips the owner node and the current owner.
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      return IntelByteBuffer.ReadCompUnicode(buf,off);
   }
   
   /**
    * 
    * Get list of resources the resource is dependent on. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return list of resources dependent on
    */
   public String[] getElementResourceDependenciesList(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      // After three skipped strings, off is at the dependencies count.
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      int cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      
      return readCompUnicodeListOutputParam(index+1,cnt,off);
   }
   
   /**
    * 
    * Get list of resources dependent on the resource. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return list of resources dependent on this one
    */
   public String[] getElementResourceDependentsList(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      int cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      
      return readCompUnicodeListOutputParam(index+1,cnt,off);
   }
   
   /**
    * 
    * Get list of hosting nodes for resource. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return list of hosting nodes
    */
   public String[] getElementResourceHostNodesList(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      int cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      // Skips the dependents before reading the host-node count.
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      
      return readCompUnicodeListOutputParam(index+1,cnt,off);
   }
   
   /**
    * 
    * Get resource type for resource. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return resource type
    */
   public String getElementResourceType(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      int cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      // The resource type follows the last of the three lists.
      return IntelByteBuffer.ReadCompUnicode(buf,off);
   }
   
   /**
    * 
    * Get description for resource. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return resource description
    */
   public String getElementResourceDescription(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4)+4;
      
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      int cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      cnt = IntelByteBuffer.ReadLONG(buf,off);
      off += 4;
      for (int i=0;i<cnt;i++) off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      // Skips the resource type; the description is the final string.
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      return IntelByteBuffer.ReadCompUnicode(buf,off);
   }
   
   /**
    * 
    * Get resource type DLL for resource. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return resource type DLL
    */
   public String getElementResourceTypeResourceDLL(int index) {
      byte[] buf = OutputParm(index+1);
      // Resource-type elements have no state DWORD: the DLL string follows the name directly, so
      // these offsets differ from the resource ones.
      int off = IntelByteBuffer.SkipCompUnicode(buf,4);
      
      return IntelByteBuffer.ReadCompUnicode(buf,off);
   }
   
   /**
    * 
    * Get resource type description for resource. Only valid for cluster resources
    * 
    * @param index - index of element
    * @return resource type description
    */
   public String getElementResourceTypeDescription(int index) {
      byte[] buf = OutputParm(index+1);
      int off = IntelByteBuffer.SkipCompUnicode(buf,4);
      // The type description follows the DLL string.
      off = IntelByteBuffer.SkipCompUnicode(buf,off);
      
      return IntelByteBuffer.ReadCompUnicode(buf,off);
   }
}

package com.syrerio.twg.SoftwarePackageEditor.pkg;

/**
 * PkgObject permits the Pkg to write its
 * &quot;object data&quot; in post-processing until the PackageEditor is ready
 * for it.  In addition to the TWG package configuration information, there is
 * cluster-level information that is written after all packages have been
 * configured.
 * 
 * @see Pkg
 * @see com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageObject
 */
public interface PkgObject {}

/*
 * Replaces DexFile under Robolectric: construction does nothing, and entries scans every class
 * path root that holds ARouter's route package. A root can be a directory or a jar, and each
 * matching .class path is turned into a dotted class name.
 */
package com.calbero.android.ftsp.common.application;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;

/**
 * The host's side of ARouter's start: on a phone ARouter.init reads its route tables' class names
 * from the APK's dex files; Robolectric runs the app from class files, so this DexFile lists the
 * classes of ARouter's route package (com.alibaba.android.arouter.routes) found on the class path.
 * Registered for every run in robolectric.properties.
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        Vector<String> names = new Vector<>();
        // getResources finds the route package in every root that has it, so routes from several
        // modules are merged.
        for (URL url : Collections.list(ShadowDexFile.class.getClassLoader().getResources(ROUTES))) {
            if ("file".equals(url.getProtocol())) {
                // Only the folder's direct children are listed. list gives null when the path is
                // not a directory, and that becomes an empty array.
                String[] files = new File(url.toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    add(names, ROUTES + "/" + file);
                }
            } else if ("jar".equals(url.getProtocol())) {
                // A jar is scanned whole; add keeps only the entries under the route package.
                for (JarEntry entry : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                    add(names, entry.getName());
                }
            }
        }
        return names.elements();
    }

    private static void add(Vector<String> names, String path) {
        // For example, "com/alibaba/android/arouter/routes/X.class" becomes
        // "com.alibaba.android.arouter.routes.X". A sub-folder name lacks ".class" and is dropped.
        if (path.startsWith(ROUTES + "/") && path.endsWith(".class")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}

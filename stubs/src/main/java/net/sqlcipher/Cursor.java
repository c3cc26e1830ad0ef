// Stand-in for SQLCipher's net.sqlcipher.Cursor (the SQLCipher engine is native code for Android
// devices and can't load on the JVM): the cursor type that greenDAO's encrypted database reads.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}

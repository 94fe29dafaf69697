/* Stand-in for the native CAD engine library (libgstarcadmc.so): empty. The app loads it with
 * System.loadLibrary("gstarcadmc"); the engine's calls are plain Java in stubs/com/rensabex. */

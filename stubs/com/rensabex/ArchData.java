// Stand-in for the native CAD engine's architectural length (com.rensabex.ArchData), see
// JNIMethodCall: feet, whole inches and an inch fraction mrNume/mnDeno.
package com.rensabex;

public class ArchData {
    public double mrFeet;
    public double mrInch;
    public double mrNume;
    public int mnDeno;
}

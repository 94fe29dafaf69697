// Stand-in for the native CAD engine's engineering length (com.rensabex.EngineerData), see
// JNIMethodCall: feet and decimal inches.
package com.rensabex;

public class EngineerData {
    public double mrFeet;
    public double mrInch;
}

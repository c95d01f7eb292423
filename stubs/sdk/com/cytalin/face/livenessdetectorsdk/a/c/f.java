// Stand-in for the cytalin liveness SDK's (obfuscated) liveness result a.c.f: what a passed detection hands back.
package com.cytalin.face.livenessdetectorsdk.a.c;

public class f {

    /** JPEG of the face captured when the last action passed. */
    public byte[] av;
    /** The packed liveness images for server verification (may be null). */
    public String aw;

    public f(byte[] av, String aw) {
        this.av = av;
        this.aw = aw;
    }
}

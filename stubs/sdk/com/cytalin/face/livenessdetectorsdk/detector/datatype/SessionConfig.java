// Stand-in for the cytalin liveness SDK's SessionConfig: the actions a session asks for and what it saves.
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

public class SessionConfig {

    /** Action ids asked for in order: 1 open the mouth, 3 blink, 53 raise the chin, 50 hold still. */
    public int[] actionList = {1, 3};
    /** Frames an action needs to pass in this stand-in. */
    public int framesPerAction = 5;
    /** An action not passed within this time from its first frame ends the session timed out (state 4). */
    public long actionTimeoutMillis = 10000;
    public int frameQueueSize = 3;
    public int fanpaiClsImageCount = 2;
    public boolean saveFanpaiImage = false;
    public boolean savePackage = false;
    public boolean saveFrame = false;
    public boolean saveRawFrame = false;
    public boolean saveJpegFrame = false;
    /** Folder for saved frames and packages; empty = the system temporary folder. */
    public String savePath = "";
}

// Stand-in for zxing-lite 2.1.1 (com.king.zxing), whose CameraX dependencies the registry does not serve.
package com.king.zxing.analyze;

/** Decodes camera frames (no frames arrive here: the camera is a device). */
public interface Analyzer {
}

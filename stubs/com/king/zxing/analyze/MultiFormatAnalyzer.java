// Stand-in for zxing-lite 2.1.1 (com.king.zxing), whose CameraX dependencies the registry does not serve.
package com.king.zxing.analyze;

import com.king.zxing.DecodeConfig;

/** An analyzer for the formats in the DecodeConfig's hints. */
public class MultiFormatAnalyzer implements Analyzer {

    private final DecodeConfig decodeConfig;

    public MultiFormatAnalyzer(DecodeConfig config) {
        this.decodeConfig = config;
    }

    public DecodeConfig getDecodeConfig() {
        return decodeConfig;
    }
}

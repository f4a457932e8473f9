// Stand-in for the VideoProcessor library (not served here): no video encoder exists here, so process() fails.
package com.hw.videoprocessor;

import android.content.Context;

import java.io.IOException;

public final class VideoProcessor {

    private VideoProcessor() {
    }

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static final class Processor {
        private String input;
        private String output;
        private int frameRate;
        private int bitrate;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        /** Fails as an encoder would on a device without one: the caller keeps its source file. */
        public void process() throws IOException {
            throw new IOException("no video encoder available to re-encode " + input);
        }
    }
}

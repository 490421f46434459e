/*
 * Supplies Java Sound with one mixer that offers only clips. A clip keeps its audio bytes and
 * reports itself running from start() until the clip's length has passed in wall-clock time, but
 * no audio is written to any output.
 */
package soundstub;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Stand-in sound device for machines without one, put on the test class path only (pom.xml): a
 * Java Sound mixer whose clips take the audio data and stay active for the clip's length, silently.
 */
public class SilentMixerProvider extends MixerProvider {

    private static final Mixer.Info INFO = new Mixer.Info("Silent mixer", "stubs", "Stand-in device that plays nothing", "1.0") {
    };

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (!INFO.equals(info)) {
            throw new IllegalArgumentException("not this provider's mixer: " + info);
        }
        return new SilentMixer();
    }

    /** Base of the mixer and its clips: a line without controls or listeners. */
    private abstract static class SilentLine implements Line {
        private boolean open;

        @Override
        public void open() {
            open = true;
        }

        @Override
        public void close() {
            open = false;
        }

        @Override
        public boolean isOpen() {
            return open;
        }

        @Override
        public Control[] getControls() {
            return new Control[0];
        }

        @Override
        public boolean isControlSupported(Control.Type control) {
            return false;
        }

        @Override
        public Control getControl(Control.Type control) {
            throw new IllegalArgumentException("no controls: " + control);
        }

        /**
         * Listeners are dropped here. Lines in the Java Sound API call their listeners with
         * LineEvents when the status changes, so no OPEN, START or STOP event ever arrives from
         * these lines, not even when a clip runs to its end.
         */
        @Override
        public void addLineListener(LineListener listener) {
        }

        @Override
        public void removeLineListener(LineListener listener) {
        }
    }

    private static class SilentMixer extends SilentLine implements Mixer {
        private static final Line.Info CLIP = new Line.Info(Clip.class);

        @Override
        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }

        @Override
        public Mixer.Info getMixerInfo() {
            return INFO;
        }

        @Override
        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[] {CLIP};
        }

        @Override
        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        @Override
        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }

        @Override
        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        @Override
        public boolean isLineSupported(Line.Info info) {
            return info.getLineClass().isAssignableFrom(Clip.class);
        }

        @Override
        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("only clips: " + info);
            }
            return new SilentClip();
        }

        @Override
        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        @Override
        public Line[] getSourceLines() {
            return new Line[0];
        }

        @Override
        public Line[] getTargetLines() {
            return new Line[0];
        }

        @Override
        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("no synchronization");
        }

        @Override
        public void unsynchronize(Line[] lines) {
        }

        @Override
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }
    }

    /** A clip that keeps its data and counts as active for the clip's length after start(). */
    private static class SilentClip extends SilentLine implements Clip {
        private AudioFormat format;
        private byte[] data = new byte[0];
        private long startedAt = -1;
        private long startFrame;

        @Override
        public Line.Info getLineInfo() {
            return new DataLine.Info(Clip.class, format);
        }

        @Override
        public void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
            this.format = format;
            this.data = java.util.Arrays.copyOfRange(data, offset, offset + bufferSize);
            open();
        }

        @Override
        public void open(AudioInputStream stream) throws java.io.IOException {
            byte[] all = stream.readAllBytes();
            open(stream.getFormat(), all, 0, all.length);
        }

        @Override
        public int getFrameLength() {
            return format == null ? 0 : data.length / format.getFrameSize();
        }

        @Override
        public long getMicrosecondLength() {
            return format == null ? 0 : (long) (getFrameLength() * 1000000L / format.getFrameRate());
        }

        @Override
        public void start() {
            if (startedAt < 0) {
                startedAt = System.nanoTime();
            }
        }

        @Override
        public void stop() {
            startFrame = getLongFramePosition();
            startedAt = -1;
        }

        @Override
        public boolean isRunning() {
            return startedAt >= 0 && getLongFramePosition() < getFrameLength();
        }

        @Override
        public boolean isActive() {
            return isRunning();
        }

        @Override
        public long getLongFramePosition() {
            if (startedAt < 0 || format == null) {
                return startFrame;
            }
            long played = (long) ((System.nanoTime() - startedAt) / 1e9 * format.getFrameRate());
            return Math.min(getFrameLength(), startFrame + played);
        }

        @Override
        public int getFramePosition() {
            return (int) getLongFramePosition();
        }

        @Override
        public long getMicrosecondPosition() {
            return format == null ? 0 : (long) (getLongFramePosition() * 1000000L / format.getFrameRate());
        }

        @Override
        public void setFramePosition(int frames) {
            startFrame = frames;
            if (startedAt >= 0) {
                startedAt = System.nanoTime();
            }
        }

        @Override
        public void setMicrosecondPosition(long microseconds) {
            setFramePosition((int) (microseconds * format.getFrameRate() / 1000000L));
        }

        /**
         * Loop points are ignored.
         */
        @Override
        public void setLoopPoints(int start, int end) {
        }

        /**
         * Starts once and ignores count, whereas a Clip in the API plays its loop section count
         * more times, or endlessly for LOOP_CONTINUOUSLY.
         */
        @Override
        public void loop(int count) {
            start();
        }

        @Override
        public void drain() {
            if (!isRunning()) {
                return;
            }
            try {
                Thread.sleep((getFrameLength() - getLongFramePosition()) * 1000L / (long) format.getFrameRate());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public AudioFormat getFormat() {
            return format;
        }

        @Override
        public int getBufferSize() {
            return data.length;
        }

        @Override
        public int available() {
            return 0;
        }

        @Override
        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}

// Stand-in for WebRTC's org.webrtc.EglBase (the library is not served): the shared rendering
// context that renderers are initialised with. The stand-in renders nothing, so it holds no EGL
// state.
package org.webrtc;

public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        final Context context = new Context() {
        };
        return new EglBase() {
            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}

package callbacks;

import app.bridge.CaptureNotifyTask;
import kr.co.sysavan.cocos2dx.common.CameraHelper;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

// Hands a finished capture to the engine on the GL thread.
public final class CaptureCallback implements CameraHelper.OnCaptureComplete {
    @Override
    public void onCaptureComplete(boolean success, String path) {
        SharedGLQueue.INSTANCE.enqueue(new CaptureNotifyTask(success, path));
    }
}

package app.calrivio

import app.update.PatchConfig
import app.update.patchMainCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.sysavan.SSGamePatcher
import kr.co.sysavan.ssgamelib.SharedGLQueue
import org.cocos2dx.lib.Cocos2dxActivity

class PatcherStarter {
    // PatchConfig 설정 후 백그라운드에서 패치를 실행하고, 끝나면 GL 큐에 알린다
    suspend fun run() {
        // With no activity, PATCH_COMPLETE is never enqueued.
        val activity = Cocos2dxActivity.getActivity() ?: return
        val config = PatchConfig()
        config.activity = activity
        config.skipUpdate = false
        config.checkVersionInfo = true
        config.fileListParser = FileListParser.parser
        config.fallbackFileListParser = FileListParser.fallbackParser
        // This overrides the true set above, so checkVersionInfo depends only on
        // startableWithoutVersionInfo.
        config.checkVersionInfo = !SSGamePatcher.startableWithoutVersionInfo
        // The game's GL host is there, so the download progress goes to the engine.
        config.glView = activity
        withContext(Dispatchers.Default) { patchMainCoroutine(config) }
        // Enqueued only after the patch coroutine on Dispatchers.Default finishes.
        SharedGLQueue.INSTANCE.enqueue(PatchCallbackJob.PATCH_COMPLETE)
    }

    companion object {
        /** Starts a patch run in the scope (the game activity's lifecycle scope). */
        @JvmStatic
        fun launch(scope: CoroutineScope): Job = scope.launch { PatcherStarter().run() }
    }
}

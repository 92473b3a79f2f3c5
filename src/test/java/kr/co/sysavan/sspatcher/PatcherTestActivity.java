package kr.co.sysavan.sspatcher;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game screen as far as the patcher goes (the real one comes with the game screen). */
public class PatcherTestActivity extends Cocos2dxActivity {
}

package kr.co.sysavan.sspush;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's activity for the push tests (the real GameActivity is another issue's). */
public class PushTestGameActivity extends Cocos2dxActivity {
}

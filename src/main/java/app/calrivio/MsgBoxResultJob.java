/*
 * Deferred job that hands a message-box result to SSGameMsgBox. An "inputbox" type reports the
 * code, result and text, while any other type reports only the code and result. In both cases
 * prevData is reset to an empty string afterwards.
 */
package app.calrivio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import kr.co.sysavan.SSGameMsgBox;

public final class MsgBoxResultJob extends Lambda implements Function0 {
    public final String type;
    public final int code;
    public final int result;
    public final String text;

    public MsgBoxResultJob(String type, int code, int result, String text) {
        super(0);
        this.type = type;
        this.code = code;
        this.result = result;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        if (ParamChecks.areEqual(this.type, "inputbox")) {
            SSGameMsgBox.onSSGameMsgInputBoxResult(this.code, this.result, this.text);
        } else {
            SSGameMsgBox.onSSGameMsgBoxResult(this.code, this.result);
        }
        SSGameMsgBox.prevData = "";
        return Unit.INSTANCE;
    }
}

/*
 * Shows a dialog that asks for the sum of two random numbers and offers ten numbered buttons. A
 * right answer dismisses the dialog and then calls onCorrect. A wrong one plays an error sound,
 * shakes the button row and draws a new question. Any cancel, including the exit button, runs
 * onWrong through the wrapped cancel listener, and dismissing frees the sound player.
 */
package app.dialog2

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.TouchDelegate
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import java.util.Random
import ui.DialogGuard

class `QuizDialog`(
    val activity: Activity,
    val onCorrect: () -> Unit,
    val onWrong: (() -> Unit)?
) : AppCompatDialog(activity, 0) {

    /**
     * MediaPlayer.create returns null when the sound cannot be prepared, so every use goes through
     * a safe call.
     */
    val `soundPlayer`: MediaPlayer? = MediaPlayer.create(context, R.raw.error)
    val `random` = Random()

    /**
     * Lazy because findViewById only finds these views after setContentView in onCreate. Position
     * i in the list is the button for answer i.
     */
    val `optionViews` by lazy {
        listOf<Int>(
            R.id.option_zero,
            R.id.option_one,
            R.id.option_two,
            R.id.option_three,
            R.id.option_four,
            R.id.option_five,
            R.id.option_six,
            R.id.option_seven,
            R.id.option_eight,
            R.id.option_nine
        ).map { findViewById<TextView>(it) }
    }

    /**
     * Shifts the option row 20 pixels right, then 20 left, then back to rest, at the default
     * duration.
     */
    val shakeAnimator by lazy {
        ObjectAnimator.ofFloat(optionsLayout, "translationX", 0f, 20f, -20f, 0f)
    }

    lateinit var optionsLayout: LinearLayout
    lateinit var leftOpText: TextView
    lateinit var rightOpText: TextView
    lateinit var resultText: TextView

    init {
        // Installs the wrapper with no inner listener, so a cancel runs onWrong even if no caller
        // ever sets a listener.
        setOnCancelListener(null)
    }

    override fun show() {
        // Only shows the dialog while the owning activity can still host it
        DialogGuard.showIfActive(this, this.activity as? Activity) { showSuper() }
    }

    override fun dismiss() {
        shakeAnimator.removeAllListeners()
        soundPlayer?.release()
        super.dismiss()
    }

    fun `randomizeQuestion`() {
        // left is 1 to 8 and right is 0 to 8 minus left, so the sum stays between 1 and 8 and
        // always has a matching button. For example, left 5 gives right 0 to 3.
        val left = random.nextInt(8) + 1
        val right = random.nextInt(9 - left)
        leftOpText.text = left.toString()
        rightOpText.text = right.toString()
        resultText.text = "?"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_leap_layout)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        optionsLayout = findViewById<LinearLayout>(R.id.options_layout)
        leftOpText = findViewById<TextView>(R.id.mult_left)
        rightOpText = findViewById<TextView>(R.id.mult_right)
        resultText = findViewById<TextView>(R.id.mult_result)

        randomizeQuestion()
        for ((index, value) in optionViews.withIndex()) {
            value.setOnClickListener {
                // The expected answer is parsed back from the two operand views, so it always
                // matches what is on screen.
                if (index == leftOpText.text.toString().toInt() + rightOpText.text.toString().toInt()) {
                    resultText.text = index.toString()
                    // dismiss runs before onCorrect, so the sound player is already released when
                    // the callback starts.
                    dismiss()
                    onCorrect()
                } else {
                    soundPlayer?.start()
                    shakeAnimator.start()
                    randomizeQuestion()
                }
            }
            // Turns off the system click sound, so a wrong answer plays only the error sound.
            value.isSoundEffectsEnabled = false
        }

        with(findViewById<ImageView>(R.id.exit_btn)) {
            val parentView = parent as View
            // Widens the touch area of the exit button once it has been laid out
            parentView.post {
                val rect = Rect()
                getHitRect(rect)
                val extraSpace = 30
                rect.left -= extraSpace
                rect.top -= extraSpace
                rect.right += extraSpace
                rect.bottom += extraSpace
                parentView.touchDelegate = TouchDelegate(rect, this)
            }

            // Uses cancel rather than dismiss, so the cancel listener fires and onWrong runs
            // before the dialog closes.
            setOnClickListener { this@QuizDialog.cancel() }
        }

        // A tap outside does not cancel the dialog, but the back key still can, and that also
        // reaches onWrong.
        setCanceledOnTouchOutside(false)
    }


    /**
     * Any listener passed in runs first and onWrong after it. Passing null still installs the
     * wrapper.
     */
    override fun setOnCancelListener(standardListener: DialogInterface.OnCancelListener?) {
        super.setOnCancelListener {
            standardListener?.onCancel(it)
            onWrong?.invoke()
        }
    }

    /**
     * Gives the guard's callback a way to reach the base show, because calling show here would
     * re-enter the override.
     */
    private fun showSuper() {
        super.show()
    }

}

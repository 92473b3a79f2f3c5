package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the membership activities: sets the layout the subclass names. */
public abstract class BaseMembershipActivity extends AppCompatActivity {
    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}

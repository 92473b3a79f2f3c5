package app;

import androidx.appcompat.app.AppCompatActivity;

/** The screens' base (AppCompatActivity, under the name the build kept). */
public class BaseActivity extends AppCompatActivity {
}

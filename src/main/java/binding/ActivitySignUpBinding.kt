package binding

import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of activity_sign_up (layout 2131427362). */
class ActivitySignUpBinding(
    val root: ConstraintLayout,
    val btSignUp: AppCompatButton,
    val etName: EditText,
    val etEmail: EditText,
    val etPassword: EditText,
    val confirmPassword: EditText,
    val scrollView: ScrollView,
    val tvLogin: TextView,
)

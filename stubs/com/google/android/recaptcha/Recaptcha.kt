// Stand-in for the reCAPTCHA Enterprise SDK (not served here): the action and the tasks client
// interface that CallbackHolder's continuation calls.
package com.google.android.recaptcha

import com.google.android.gms.tasks.Task

class RecaptchaAction(val action: String)

interface RecaptchaTasksClient {
    fun executeTask(recaptchaAction: RecaptchaAction): Task<String>
}

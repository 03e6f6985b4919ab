package prompts

/** The one AlertDialog builder (params applied on create) under the name StartupTask imports. */
typealias SimpleDialogBuilder = dialogs.DialogBuilder

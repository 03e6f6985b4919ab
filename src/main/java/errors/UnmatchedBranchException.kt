// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a value matching no branch.
package errors

// Thrown when a value matches none of the expected branches.
class UnmatchedBranchException(val branch: Int) : RuntimeException("Unmatched branch $branch")

package errors

// Thrown when a value matches none of the expected branches.
class UnmatchedBranchException(val branch: Int) : RuntimeException("Unmatched branch $branch")

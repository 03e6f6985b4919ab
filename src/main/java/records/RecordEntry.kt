package records

class RecordEntry

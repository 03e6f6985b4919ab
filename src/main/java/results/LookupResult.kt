package results

class LookupResult

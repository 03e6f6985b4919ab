package fidooptions

class RequestOptions

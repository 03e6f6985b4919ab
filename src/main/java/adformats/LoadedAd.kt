package adformats

class LoadedAd

package zenronia.pencilphotosketch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package xml;

/**
 * The options of an RD service capture (the attributes of PID_OPTIONS' Opts element).
 */
public final class PidOptions {
    public String fCount;
    public String fType;
    public String iCount;
    public String format;
    public String timeout;
    public String otp;
    public String env;
}

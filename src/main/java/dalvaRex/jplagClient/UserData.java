package dalvaRex.jplagClient;

/** One entry of a UserDataArray. */
public class UserData {
}

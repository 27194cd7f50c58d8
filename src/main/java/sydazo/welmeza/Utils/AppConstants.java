package sydazo.welmeza.Utils;

/**
 * Fixed addresses. IconsApi appends a package name to iconsApi.
 */
public class AppConstants {
    public static final String iconsApi = "https://play-store2.p.rapidapi.com/app-details?id=";
}

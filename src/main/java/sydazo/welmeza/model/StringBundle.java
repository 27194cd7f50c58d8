package sydazo.welmeza.model;

/**
 * Plain holder for four strings with no checks. The fields are package-private, so classes in this
 * package can set them directly.
 */
public class StringBundle {

    String key;

    String secret;

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }


    public String getSecret() {
        return secret;
    }


    String label;

    String token;

    public String getToken() {
        return token;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

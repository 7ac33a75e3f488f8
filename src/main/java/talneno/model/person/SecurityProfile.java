package talneno.model.person;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import talneno.model.Entity;

/**
 * Login data of a person: user name, password (kept only as a SHA-256 hex hash) and roles, kept
 * by name as the database gives them back.
 */
public class SecurityProfile extends Entity {

    protected String username;
    protected String encryptedPassword;
    /**
     * Role names (SecurityRole.name()), not enum values, so saved roles survive as plain strings.
     */
    protected List<String> securityRoleList = new ArrayList<String>();
    protected Person person;

    public SecurityProfile() {
        super();
    }

    public SecurityProfile(Person person) {
        super();
        this.person = person;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Stores the hash of the plain password. A value equal to the current hash is ignored, so
     * handing back the text of {@link #getEncryptedPassword()} keeps the password.
     */
    public void setPassword(String plain) {
        // plain must not be null. Text equal to the current hash is taken as that hash and
        // ignored.
        if (plain.equals(encryptedPassword)) {
            return;
        }
        encryptedPassword = hash(plain);
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public boolean matchPassword(String plain) {
        // Null never matches, even when no password has been set.
        return plain != null && hash(plain).equals(encryptedPassword);
    }

    /**
     * The names of the roles.
     */
    public List<String> getSecurityRoleList() {
        return securityRoleList;
    }

    public void addSecurityRole(SecurityRole role) {
        // Duplicates are skipped, so each role name appears at most once.
        if (!securityRoleList.contains(role.name())) {
            securityRoleList.add(role.name());
        }
    }

    public void removeSecurityRole(SecurityRole role) {
        // Removing a role the profile lacks changes nothing.
        securityRoleList.remove(role.name());
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    private static String hash(String plain) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // UTF-8 bytes, so the hash does not depend on the platform charset.
            byte[] bytes = digest.digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Two lowercase hex digits per byte: SHA-256's 32 bytes give 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            // every Java platform provides SHA-256
            throw new IllegalStateException(ex);
        }
    }
}

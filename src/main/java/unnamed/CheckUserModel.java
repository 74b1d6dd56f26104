/*
 * Immutable value that holds a user's name, connection count and limit, and expiration date and
 * days, and renders them in two ways: into a caller's template with brace placeholders, or as
 * key-value parameters through ParameterBuilder. Both paths pass the three numbers through
 * formatTwoDigits, and equals, hashCode and toString cover all five fields.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class CheckUserModel {
    public final String username;
    public final int countConnections;
    public final int limitConnections;
    public final String expirationDate;
    public final int expirationDays;


    public CheckUserModel(String username, int countConnection, int limitConnection, String expirationDate, int expirationDays) {
        this.username = username;
        this.countConnections = countConnection;
        this.limitConnections = limitConnection;
        this.expirationDate = expirationDate;
        this.expirationDays = expirationDays;
    }

    /**
     * Pads to at least two digits, so 5 gives "05" while 123 stays "123"; Locale.ENGLISH keeps the
     * digits ASCII whatever the device locale is.
     */
    public static String formatTwoDigits(int value) {
        return String.format(Locale.ENGLISH, "%02d", value);
    }

    public final String fillTemplate(String template) {
        // mapOf keeps insertion order, so placeholders are replaced in the listed order; a value
        // that itself contains a later placeholder, such as a username "{expiration_date}", gets
        // substituted again on a later pass.
        Map<String, String> templateValues = MapsKt.mapOf(
                new Pair("{username}", this.username),
                new Pair("{count_connections}", formatTwoDigits(this.countConnections)),
                new Pair("{limit_connections}", formatTwoDigits(this.limitConnections)),
                new Pair("{expiration_date}", this.expirationDate),
                new Pair("{expiration_days}", formatTwoDigits(this.expirationDays))
        );
        String filledTemplate = template;
        for (Map.Entry<String, String> entry : templateValues.entrySet()) {
            // Case-sensitive replacement of every occurrence; a placeholder absent from the
            // template leaves it unchanged, e.g. "{count_connections}/{limit_connections}" with 3
            // and 10 gives "03/10".
            filledTemplate = StringsKt.replace(filledTemplate, entry.getKey(), entry.getValue(), false);
        }
        return filledTemplate;
    }

    /**
     * Same five values and formatting as fillTemplate, but keyed by bare names without braces.
     */
    public final String toParameterString() {
        ParameterBuilder sb = new ParameterBuilder();
        sb.add("username", this.username);
        sb.add("count_connections", formatTwoDigits(this.countConnections));
        sb.add("limit_connections", formatTwoDigits(this.limitConnections));
        sb.add("expiration_date", this.expirationDate);
        sb.add("expiration_days", formatTwoDigits(this.expirationDays));
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CheckUserModel)) return false;
        CheckUserModel that = (CheckUserModel) other;
        return this.username.equals(that.username)
                && this.countConnections == that.countConnections
                && this.limitConnections == that.limitConnections
                && this.expirationDate.equals(that.expirationDate)
                && this.expirationDays == that.expirationDays;
    }

    @Override
    public final int hashCode() {
        int a = this.username.hashCode();
        // Chains the fields in a fixed order, seeded with the username hash times 31, so models
        // that equals treats as equal hash the same.
        int b = HashSteps.intStep(this.countConnections, a * 31, 31);
        int c = HashSteps.intStep(this.limitConnections, b, 31);
        int d = HashSteps.objectStep(c, this.expirationDate, 31);
        return Integer.hashCode(this.expirationDays) + d;
    }

    @Override
    public final String toString() {
        // The labels countConnection and limitConnection follow the constructor parameter names,
        // not the field names.
        StringBuilder sb = new StringBuilder("CheckUserModel(username=");
        sb.append(this.username).append(", countConnection=").append(this.countConnections);
        sb.append(", limitConnection=").append(this.limitConnections);
        sb.append(", expirationDate=").append(this.expirationDate);
        sb.append(", expirationDays=");
        sb.append(this.expirationDays);
        sb.append(")");
        return sb.toString();
    }
}

package talneno.database.functions;

import com.orientechnologies.orient.core.command.OCommandExecutor;
import com.orientechnologies.orient.core.db.record.OIdentifiable;
import com.orientechnologies.orient.core.sql.functions.OSQLFunctionAbstract;

import talneno.util.StringNormalizer;

/**
 * SQL function giving the {@link StringNormalizer} form of its argument (lower case, no accents),
 * so stored text can be compared with a normalized search key.
 */
public class NormalizeFunction extends OSQLFunctionAbstract {

    public NormalizeFunction(String name) {
        // Exactly one argument: the minimum and maximum parameter counts are both 1.
        super(name, 1, 1);
    }

    @Override
    public Object execute(OIdentifiable record, Object[] params, OCommandExecutor executor) {
        // Any argument is compared through its toString(); a null argument gives null.
        return StringNormalizer.normalize(params[0] == null ? null : params[0].toString());
    }

    @Override
    public String getSyntax() {
        return getName() + "(<text>)";
    }
}

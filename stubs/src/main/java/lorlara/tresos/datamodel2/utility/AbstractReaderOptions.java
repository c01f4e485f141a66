/*
 * Stand-in for the host tool's API: base of the options of a model reader; it keeps whether
 * the reader validates the option values, under the option "validate".
 */
package lorlara.tresos.datamodel2.utility;

import java.util.HashMap;
import java.util.Map;

import lorlara.tresos.lib2.util.converters.BooleanValues;

public abstract class AbstractReaderOptions extends AbstractOptions {
    public static final String OPTION_VALIDATE = "validate";

    private final boolean m_validate;

    protected AbstractReaderOptions() {
        m_validate = false;
    }

    protected AbstractReaderOptions(boolean validate, Object context) {
        m_validate = validate;
    }

    protected AbstractReaderOptions(Map<String, String> options, Object context) {
        m_validate = BooleanValues.toBoolean(options.get(OPTION_VALIDATE), false);
    }

    public boolean isSameAs(AbstractReaderOptions readerOptions) {
        return readerOptions != null && readerOptions.m_validate == m_validate;
    }

    public Map<String, String> getOptionsMap() {
        Map<String, String> options = new HashMap<String, String>();
        options.put(OPTION_VALIDATE, m_validate ? "true" : "false");
        return options;
    }
}

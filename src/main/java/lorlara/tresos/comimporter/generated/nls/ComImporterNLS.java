/*
 * Supplies the importer's user-facing strings from one resource bundle registered under the name
 * ComImporterNLS. A static block registers that bundle with its base name and this class's loader.
 * Each accessor then passes that same name, the same loader and a key constant to a lookup
 * inherited from NLS, so the registration must have run before any lookup. Most keys have two
 * accessors: one calls getLocalizedMessage and a NONLS_ one calls getMessage, while the
 * buffer-assignment, ECU and later keys have only the first kind. Two DUMMY overloads build
 * strings straight from their arguments, with no bundle lookup.
 */
package lorlara.tresos.comimporter.generated.nls;

import lorlara.tresos.lib2.nls.NLS;
import lorlara.tresos.lib2.util.ResourceHandler;

/**
 * Extends NLS so that getLocalizedMessage and getMessage can be called unqualified; every member
 * is static, so callers never need an instance.
 */
public class ComImporterNLS extends NLS
{
  /**
   * This is the registration name of the bundle, but the accessors repeat the same literal instead
   * of reading this field, so a rename must change every call as well.
   */
  private final static String RESOURCE_BUNDLE = "ComImporterNLS";

  /**
   * Runs on the first active use of the class, such as a call to any accessor. Reading an ID_
   * constant does not count, because those are compile-time constants copied into the caller. As a
   * result, no accessor can run before the bundle is registered.
   */
  static
  {
    // The class loader given here is the same one every accessor passes, so registration and
    // lookup both resolve through one loader.
    ResourceHandler.registerResourceBundle(RESOURCE_BUNDLE, "lorlara.tresos.comimporter.generated.resources.ComImporterNLS", ComImporterNLS.class.getClassLoader());
  }

  /**
   * Each ID_ value is the key text searched for in the bundle and is spelled like the accessor
   * that uses it, so it must stay equal to the entry name in the resources.
   */
  public static final String ID_LABEL_FILENAME = "LABEL_FILENAME";
  public static final String ID_LABEL_HANDLE_EXISTING_MODEL = "LABEL_HANDLE_EXISTING_MODEL";
  public static final String ID_LABEL_OVERWRITE_SYSTEM_MODEL = "LABEL_OVERWRITE_SYSTEM_MODEL";
  public static final String ID_LABEL_MERGE_SYSTEM_MODEL = "LABEL_MERGE_SYSTEM_MODEL";
  public static final String ID_LABEL_PACKAGE_NAME = "LABEL_PACKAGE_NAME";
  public static final String ID_LABEL_SYSTEM_MODEL = "LABEL_SYSTEM_MODEL";
  public static final String ID_LABEL_PRE_COM_TRANSFORM_HOOK = "LABEL_PRE_COM_TRANSFORM_HOOK";
  public static final String ID_LABEL_PRE_COM_TRANSFORM_HOOK_NONE = "LABEL_PRE_COM_TRANSFORM_HOOK_NONE";
  public static final String ID_LABEL_MERGE_ALGORITHM = "LABEL_MERGE_ALGORITHM";
  public static final String ID_LABEL_MERGE_ALGORITHM_ATPSPLITABLE = "LABEL_MERGE_ALGORITHM_ATPSPLITABLE";
  public static final String ID_LABEL_MERGE_ALGORITHM_LEGACY = "LABEL_MERGE_ALGORITHM_LEGACY";
  public static final String ID_LABEL_PRE_TRANSFORM_HOOK_NO_LONGER_EXIST = "LABEL_PRE_TRANSFORM_HOOK_NO_LONGER_EXIST";
  /**
   * From here the MSG_ keys begin; the accessors that take a parameter forward it to the lookup
   * along with the key.
   */
  public static final String ID_MSG_ERROR_INSTANCEOF_TEMPLATEADDITION = "MSG_ERROR_INSTANCEOF_TEMPLATEADDITION";
  public static final String ID_MSG_ERROR_INVALID_PACKAGE_NAME = "MSG_ERROR_INVALID_PACKAGE_NAME";
  public static final String ID_MSG_ERROR_RESERVED_PACKAGE_NAME = "MSG_ERROR_RESERVED_PACKAGE_NAME";
  public static final String ID_MSG_NO_CONFIGURATION_SELECTED = "MSG_NO_CONFIGURATION_SELECTED";
  public static final String ID_MSG_NO_CONFIGURATION_AVAILABLE = "MSG_NO_CONFIGURATION_AVAILABLE";
  public static final String ID_MSG_ERROR_FIND_PREFACCESSOR = "MSG_ERROR_FIND_PREFACCESSOR";
  public static final String ID_MSG_ERROR_FILENAME_EMPTY = "MSG_ERROR_FILENAME_EMPTY";
  public static final String ID_MSG_ERROR_FILE_NOT_EXIST = "MSG_ERROR_FILE_NOT_EXIST";
  public static final String ID_MSG_PRE_TRANSFORM_HOOK_REMOVED = "MSG_PRE_TRANSFORM_HOOK_REMOVED";
  public static final String ID_MSG_ERROR_PRE_TRANSFORM_HOOK_NOT_EXISTS = "MSG_ERROR_PRE_TRANSFORM_HOOK_NOT_EXISTS";
  public static final String ID_LABEL_BUFFER_ASSIGNMENT = "LABEL_BUFFER_ASSIGNMENT";
  public static final String ID_TXT_DEFAULT_BUFFER_ASSIGNMENT = "TXT_DEFAULT_BUFFER_ASSIGNMENT";
  public static final String ID_TXT_NO_BUFFER_ASSIGNMENT = "TXT_NO_BUFFER_ASSIGNMENT";
  public static final String ID_LABEL_ECU = "LABEL_ECU";
  public static final String ID_MSG_ERROR_ECU_NAME_EMPTY = "MSG_ERROR_ECU_NAME_EMPTY";
  public static final String ID_MSG_ERROR_SELECTED_ECU_NOT_EXIST = "MSG_ERROR_SELECTED_ECU_NOT_EXIST";
  public static final String ID_LABEL_ENABLE_ECUC_IMPORT = "LABEL_ENABLE_ECUC_IMPORT";
  public static final String ID_LABEL_ECU_CONFIGURATION = "LABEL_ECU_CONFIGURATION";
  public static final String ID_LABEL_MODULE_CONFIG = "LABEL_MODULE_CONFIG";
  public static final String ID_LABEL_PREFIX = "LABEL_PREFIX";
  public static final String ID_LABEL_INSTANCE = "LABEL_INSTANCE";
  public static final String ID_LABEL_ADD_INSTANCE_SUFFIX = "LABEL_ADD_INSTANCE_SUFFIX";
  public static final String ID_LABEL_DADF_FILES = "LABEL_DADF_FILES";

  /**
   * Looks up its key through getLocalizedMessage with this bundle's name and class loader; every
   * no-argument accessor below follows this pattern.
   */
  public final static String LABEL_FILENAME()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_FILENAME);
  }

  /**
   * Uses the same bundle, loader and key as the accessor above but routes them through getMessage;
   * each NONLS_ method pairs with the accessor of the same suffix in this way.
   */
  public final static String NONLS_LABEL_FILENAME()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_FILENAME);
  }

  public final static String LABEL_HANDLE_EXISTING_MODEL()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_HANDLE_EXISTING_MODEL);
  }

  public final static String NONLS_LABEL_HANDLE_EXISTING_MODEL()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_HANDLE_EXISTING_MODEL);
  }

  public final static String LABEL_OVERWRITE_SYSTEM_MODEL()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_OVERWRITE_SYSTEM_MODEL);
  }

  public final static String NONLS_LABEL_OVERWRITE_SYSTEM_MODEL()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_OVERWRITE_SYSTEM_MODEL);
  }

  public final static String LABEL_MERGE_SYSTEM_MODEL()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_MERGE_SYSTEM_MODEL);
  }

  public final static String NONLS_LABEL_MERGE_SYSTEM_MODEL()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_MERGE_SYSTEM_MODEL);
  }

  public final static String LABEL_PACKAGE_NAME()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_PACKAGE_NAME);
  }

  public final static String NONLS_LABEL_PACKAGE_NAME()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_PACKAGE_NAME);
  }

  public final static String LABEL_SYSTEM_MODEL()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_SYSTEM_MODEL);
  }

  public final static String NONLS_LABEL_SYSTEM_MODEL()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_SYSTEM_MODEL);
  }

  public final static String LABEL_PRE_COM_TRANSFORM_HOOK()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_PRE_COM_TRANSFORM_HOOK);
  }

  public final static String NONLS_LABEL_PRE_COM_TRANSFORM_HOOK()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_PRE_COM_TRANSFORM_HOOK);
  }

  public final static String LABEL_PRE_COM_TRANSFORM_HOOK_NONE()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_PRE_COM_TRANSFORM_HOOK_NONE);
  }

  public final static String NONLS_LABEL_PRE_COM_TRANSFORM_HOOK_NONE()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_PRE_COM_TRANSFORM_HOOK_NONE);
  }

  public final static String LABEL_MERGE_ALGORITHM()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_MERGE_ALGORITHM);
  }

  public final static String NONLS_LABEL_MERGE_ALGORITHM()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_MERGE_ALGORITHM);
  }

  public final static String LABEL_MERGE_ALGORITHM_ATPSPLITABLE()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_MERGE_ALGORITHM_ATPSPLITABLE);
  }

  public final static String NONLS_LABEL_MERGE_ALGORITHM_ATPSPLITABLE()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_MERGE_ALGORITHM_ATPSPLITABLE);
  }

  public final static String LABEL_MERGE_ALGORITHM_LEGACY()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_MERGE_ALGORITHM_LEGACY);
  }

  public final static String NONLS_LABEL_MERGE_ALGORITHM_LEGACY()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_MERGE_ALGORITHM_LEGACY);
  }

  public final static String LABEL_PRE_TRANSFORM_HOOK_NO_LONGER_EXIST()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_PRE_TRANSFORM_HOOK_NO_LONGER_EXIST);
  }

  public final static String NONLS_LABEL_PRE_TRANSFORM_HOOK_NO_LONGER_EXIST()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_PRE_TRANSFORM_HOOK_NO_LONGER_EXIST);
  }

  /**
   * Passes name as an extra argument after the key, for the lookup to use with the message; the
   * NONLS_ twin below forwards it the same way.
   */
  public final static String MSG_ERROR_INSTANCEOF_TEMPLATEADDITION(String name)
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_INSTANCEOF_TEMPLATEADDITION, name);
  }

  public final static String NONLS_MSG_ERROR_INSTANCEOF_TEMPLATEADDITION(String name)
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_INSTANCEOF_TEMPLATEADDITION, name);
  }

  public final static String MSG_ERROR_INVALID_PACKAGE_NAME(String name)
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_INVALID_PACKAGE_NAME, name);
  }

  public final static String NONLS_MSG_ERROR_INVALID_PACKAGE_NAME(String name)
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_INVALID_PACKAGE_NAME, name);
  }

  /**
   * Takes the rejected package name just as the invalid-name message above does, and has both a
   * localized and a NONLS_ form.
   */
  public final static String MSG_ERROR_RESERVED_PACKAGE_NAME(String name)
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_RESERVED_PACKAGE_NAME, name);
  }

  public final static String NONLS_MSG_ERROR_RESERVED_PACKAGE_NAME(String name)
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_RESERVED_PACKAGE_NAME, name);
  }

  public final static String MSG_NO_CONFIGURATION_SELECTED()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_NO_CONFIGURATION_SELECTED);
  }

  public final static String NONLS_MSG_NO_CONFIGURATION_SELECTED()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_NO_CONFIGURATION_SELECTED);
  }

  public final static String MSG_NO_CONFIGURATION_AVAILABLE()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_NO_CONFIGURATION_AVAILABLE);
  }

  public final static String NONLS_MSG_NO_CONFIGURATION_AVAILABLE()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_NO_CONFIGURATION_AVAILABLE);
  }

  public final static String MSG_ERROR_FIND_PREFACCESSOR()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_FIND_PREFACCESSOR);
  }

  public final static String NONLS_MSG_ERROR_FIND_PREFACCESSOR()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_FIND_PREFACCESSOR);
  }

  public final static String MSG_ERROR_FILENAME_EMPTY()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_FILENAME_EMPTY);
  }

  public final static String NONLS_MSG_ERROR_FILENAME_EMPTY()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_FILENAME_EMPTY);
  }

  /**
   * The file argument is forwarded unchanged after the key; this accessor does no null or
   * emptiness check of its own before forwarding it.
   */
  public final static String MSG_ERROR_FILE_NOT_EXIST(String file)
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_FILE_NOT_EXIST, file);
  }

  public final static String NONLS_MSG_ERROR_FILE_NOT_EXIST(String file)
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_FILE_NOT_EXIST, file);
  }

  public final static String MSG_PRE_TRANSFORM_HOOK_REMOVED()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_PRE_TRANSFORM_HOOK_REMOVED);
  }

  public final static String NONLS_MSG_PRE_TRANSFORM_HOOK_REMOVED()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_PRE_TRANSFORM_HOOK_REMOVED);
  }

  public final static String MSG_ERROR_PRE_TRANSFORM_HOOK_NOT_EXISTS()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_PRE_TRANSFORM_HOOK_NOT_EXISTS);
  }

  public final static String NONLS_MSG_ERROR_PRE_TRANSFORM_HOOK_NOT_EXISTS()
  {
    return getMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_PRE_TRANSFORM_HOOK_NOT_EXISTS);
  }

  /**
   * From this key to the end of the key list, only the getLocalizedMessage accessor exists, with
   * no NONLS_ counterpart.
   */
  public final static String LABEL_BUFFER_ASSIGNMENT()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_BUFFER_ASSIGNMENT);
  }

  public final static String TXT_DEFAULT_BUFFER_ASSIGNMENT()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_TXT_DEFAULT_BUFFER_ASSIGNMENT);
  }

  public final static String TXT_NO_BUFFER_ASSIGNMENT()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_TXT_NO_BUFFER_ASSIGNMENT);
  }

  public final static String LABEL_ECU()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_ECU);
  }

  public final static String MSG_ERROR_ECU_NAME_EMPTY()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_ECU_NAME_EMPTY);
  }

  /**
   * As with the error messages above, the ECU name is forwarded as the single extra argument of
   * the lookup.
   */
  public final static String MSG_ERROR_SELECTED_ECU_NOT_EXIST(String name)
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_MSG_ERROR_SELECTED_ECU_NOT_EXIST, name);
  }

  public final static String LABEL_ENABLE_ECUC_IMPORT()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_ENABLE_ECUC_IMPORT);
  }

  public final static String LABEL_ECU_CONFIGURATION()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_ECU_CONFIGURATION);
  }

  /**
   * The only label accessor here that takes an argument; it forwards name after the key.
   */
  public final static String LABEL_MODULE_CONFIG(String name)
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_MODULE_CONFIG, name);
  }

  public final static String LABEL_PREFIX()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_PREFIX);
  }

  public final static String LABEL_INSTANCE()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_INSTANCE);
  }

  public final static String LABEL_ADD_INSTANCE_SUFFIX()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_ADD_INSTANCE_SUFFIX);
  }

  /**
   * This is the last key accessor. A new key needs an ID_ constant above, an accessor here and a
   * matching bundle entry.
   */
  public final static String LABEL_DADF_FILES()
  {
    return getLocalizedMessage("ComImporterNLS", ComImporterNLS.class.getClassLoader(), ID_LABEL_DADF_FILES);
  }

  /** Returns the string form of the given argument. */
  public static final String DUMMY(Object arg) { return arg.toString(); }

  /** Returns the string forms of the given arguments, separated by commas. */
  public static final String DUMMY(Object... args)
  {
    // Builds the joined text: for ("a", 2, true), the result is "a, 2, true". A call with one
    // non-array argument selects the one-parameter overload instead, and an Object[] argument is
    // taken as args itself.
    StringBuffer result = new StringBuffer();

    // With no arguments, the loop is skipped and an empty string is returned; a null array instead
    // throws NullPointerException at the length check.
    if (args.length>0)
    {
      // The first element is written without a separator, so the comma and space appear only
      // between elements; a null element throws NullPointerException at toString.
      result.append(args[0].toString());
      // Starts at index 1 because index 0 was already appended; each pass writes the separator
      // before its element.
      for (int i = 1; i < args.length; i++)
      {
        result.append(", ");
        result.append(args[i].toString());
      }
    }

    // The result is never null: at worst it is the empty string from an empty argument list.
    return result.toString();
  }
}

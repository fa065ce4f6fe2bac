// Stand-in for an ENOX framework type that the plug-in only names.
package com.lanvebex.enox.common.services.itf.utility;

public class ENOXOperationResult {
}

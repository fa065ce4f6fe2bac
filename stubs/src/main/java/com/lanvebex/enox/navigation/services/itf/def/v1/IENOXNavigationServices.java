// Stand-in for the ENOX framework's navigation services interface, written from its implementation.
package com.lanvebex.enox.navigation.services.itf.def.v1;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXExpandResult;
import com.lanvebex.enox.common.services.itf.def.IENOXGraphicProperties;
import com.lanvebex.enox.common.services.itf.def.IENOXMultipleBinderId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXOperationResult;

import jakarta.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IENOXNavigationServices {

	String getFirstRevisionLabel(IENOXContext iContext, String partPolicy) throws Exception;

	Map<IENOXComponentId, String> getNextAvailableRevisionLabels(IENOXContext iContext, List<IENOXComponentId> components) throws Exception;

	Map<IENOXComponentId, String> getBranchIdentifier(IENOXContext iContext, List<IENOXComponentId> components) throws Exception;

	Map<String, Map<String, String>> getComputedAttributes(IENOXContext iContext, List<String> lKeywords) throws Exception;

	IENOXExpandResult lightExpand(IENOXContext iContext, int expandLevel, Set<IENOXComponentId> iTopIDs, Map<String, Object> options) throws Exception;

	IENOXExpandResult lightExpandInContext(IENOXContext iContext, int expandLevel, List<List<IENOXObjectId>> iPathGroups, Map<String, Object> options) throws Exception;

	List<String> searchObjectIdentifiers(Object context, List<String> input, Map<String, String> searchCriteria, Boolean partialMatch) throws Exception;

	Map<String, List<Map<String, String>>> searchObjectIdentifiersFromTNR(Object context, Map<String, Map<String, String>> searchCriterias) throws Exception;

	Set<String> getListAttributesFromIntent(Object context, String iciId) throws Exception;

	Map<String, IENOXProperty> getComponentStreamsProperties(IENOXContext iContext, IENOXComponentId icomponent, Set<String> propertySets) throws Exception;

	Map<IENOXComponentId, Map<String, IENOXProperty>> getComponentsStreamsProperties(IENOXContext iContext, Set<IENOXComponentId> icomponent, Set<String> propertySets) throws Exception;

	String getStreamDerivedOutputURL(IENOXContext context, String title, IENOXComponentId component, String format, String persistentDocumentPath) throws Exception;

	Map<IENOXObjectId, Map<String, Object>> getENOXProperties(IENOXContext iENOXContext, Set<IENOXObjectId> iIdentifiers, Map<String, List<String>> iAttributes, Map<String, List<String>> iRoleType, Map<String, Object> iOptions) throws Exception;

	Map<IENOXObjectId, Map<String, Object>> getENOXProperties(IENOXContext iENOXContext, List<List<IENOXObjectId>> iIdentifiers, Map<String, List<String>> iAttributes, Map<String, List<String>> iRoleType, Map<String, Object> iOptions) throws Exception;

	Map<IENOXObjectId, Map<String, String>> getObjectsAccess(IENOXContext iContext, List<IENOXObjectId> objectIds) throws Exception;

	Map<IENOXComponentId, List<Map<String, String>>> getFolderInfo(IENOXContext context, List<IENOXComponentId> folders) throws Exception;

	Map<IENOXObjectId, String> getObjectsStamps(IENOXContext context, List<IENOXObjectId> objects) throws Exception;

	Map<IENOXObjectId, Map<String, String>> getObjectsStampsAndLockStatus(IENOXContext iENOXContext, List<IENOXObjectId> list) throws Exception;

	String getCADOriginFromCADTool(String propMasterFormat) throws Exception;

	Map<Object, IENOXGraphicProperties> getGraphicProperties_bulk(IENOXContext iContext, Set<IENOXObjectId> productNodeID, Set<IENOXObjectId> modelNodeID, Set<List<IENOXObjectId>> spNodesIDs) throws Exception;

	Map<String, ENOXOperationResult> isAuthoringOperationAuthorized(IENOXContext iContext, Map<String, String> selections, Map<String, Map<String, IENOXObjectId>> lStreams) throws Exception;

	IENOXExpandResult executeExpandFilter(IENOXContext iContext, List<String> iIDs) throws Exception;

	Map<IENOXComponentId, Boolean> isConfigured(IENOXContext iENOXContext, List<IENOXComponentId> lComponentsToCheck) throws Exception;

	Map<IENOXComponentId, Boolean> isWorkingUnderChange(IENOXContext iContext, List<IENOXComponentId> listObjectsToCheck) throws Exception;

	Map<IENOXComponentId, List<IENOXMultipleBinderId>> completeMultipleBinders(IENOXContext iContext, Set<IENOXComponentId> iSetComponents) throws Exception;

	Map<String, Map<String, Map<String, String>>> getAttributesNativeInfosFromNativeName(Object context, Map<String, Set<String>> objectTypeNamesAttributeNames) throws Exception;

	void lightExpandBPSDocuments(IENOXContext iContext, Set<IENOXComponentId> iComResourceIDs, List<List<String>> iReqAtributeNames, List<Map<String, Object>> iFilters, Map<String, List<String>> iRelIfcRoleTypeNames) throws Exception;

	JsonObject getNlsStateName(IENOXContext iContext, String logicalName) throws Exception;

	Map<IENOXComponentId, IENOXComponentId> get3DShapeOf3DPart(IENOXContext iContext, List<IENOXComponentId> set3DParts) throws Exception;

	Map<IENOXComponentId, Boolean> isLastVersion(IENOXContext iContext, List<IENOXComponentId> Parts) throws Exception;
}

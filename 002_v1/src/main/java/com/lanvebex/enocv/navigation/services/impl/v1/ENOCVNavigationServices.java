/*
 * Implements the navigation service interface, but only the path-list overload of
 * getENOXProperties does any work; every other interface method throws
 * UnsupportedOperationException. That overload flattens the given object paths into a list of
 * public IDs and builds the select list from keywords in the options. It then runs CVFetch over
 * the IDs in bounded chunks using the context's secondary Context. It maps each hit back to its
 * IENOXObjectId through a lookup keyed by public ID. The result maps each object to the hit values
 * whose format is "attribute", and the class keeps no state beyond a static logger.
 */
package com.lanvebex.enocv.navigation.services.impl.v1;

import com.lanvebex.cv.query.fetch.CVFetch;
import com.lanvebex.enocv.common.services.implementation.ENOCVContext;
import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXExpandResult;
import com.lanvebex.enox.common.services.itf.def.IENOXGraphicProperties;
import com.lanvebex.enox.common.services.itf.def.IENOXMultipleBinderId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXOperationResult;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXNavigationServices;
import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;

import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ENOCVNavigationServices implements IENOXNavigationServices {

    /**
     * Shared by all instances and used only for trace output, in the constructor and when a chunk
     * fails.
     */
    private static final XLogger xLogger = XLoggerFactory.getXLogger(ENOCVNavigationServices.class);

    /**
     * Holds no fields, so construction only writes a trace entry and needs no setup before calls.
     */
    public ENOCVNavigationServices() throws Exception{
        xLogger.trace("ENOCVNavigationServices constructor()");
    }

    /**
     * Like each method below that lacks a body, this throws UnsupportedOperationException on every
     * call, so callers must not route such requests here.
     */
    @Override
    public String getFirstRevisionLabel(IENOXContext iContext, String partPolicy) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<IENOXComponentId, String> getNextAvailableRevisionLabels(IENOXContext iContext, List<IENOXComponentId> components) throws Exception {
        throw new UnsupportedOperationException();
    }
    
    
    @Override
    public Map<IENOXComponentId, String> getBranchIdentifier(IENOXContext iContext, List<IENOXComponentId>components) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Map<String, String>> getComputedAttributes(IENOXContext iContext,List<String> lKeywords) throws Exception{
        throw new UnsupportedOperationException();
    }

    @Override
    public IENOXExpandResult lightExpand(IENOXContext iContext, int expandLevel, Set<IENOXComponentId> iTopIDs, Map<String, Object> options) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public IENOXExpandResult lightExpandInContext(IENOXContext iContext, int expandLevel, List<List<IENOXObjectId>> iPathGroups, Map<String, Object> options) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> searchObjectIdentifiers(Object context, List<String> input, Map<String, String> searchCriteria, Boolean partialMatch) throws Exception{
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, List<Map<String, String>>> searchObjectIdentifiersFromTNR(Object context, Map<String, Map<String, String>> searchCriterias) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<String> getListAttributesFromIntent(Object context, String iciId) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, IENOXProperty> getComponentStreamsProperties(IENOXContext iContext, IENOXComponentId icomponent, Set<String> propertySets) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<IENOXComponentId, Map<String, IENOXProperty>> getComponentsStreamsProperties(IENOXContext iContext, Set<IENOXComponentId> icomponent, Set<String> propertySets) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getStreamDerivedOutputURL(IENOXContext context, String title, IENOXComponentId component, String format, String persistentDocumentPath) throws Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * The set-based overload is not supported; callers must pass identifiers as a list of paths to
     * reach the working overload below.
     */
    @Override
    public Map<IENOXObjectId, Map<String, Object>> getENOXProperties(IENOXContext iENOXContext, Set<IENOXObjectId> iIdentifiers, Map<String, List<String>> iAttributes,
            Map<String, List<String>> iRoleType, Map<String, Object> iOptions) throws Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * Precondition: iOptions must hold a non-null "IntentedInternalAttributes" entry, and the
     * context must be an ENOCVContext; otherwise a NullPointerException or ClassCastException
     * escapes before any fetch runs.
     */
    @Override
    public Map<IENOXObjectId, Map<String, Object>> getENOXProperties(IENOXContext iENOXContext, List<List<IENOXObjectId>> iIdentifiers, Map<String, List<String>> iAttributes,
            Map<String, List<String>> iRoleType, Map<String, Object> iOptions) throws Exception {
        
        // Get properties from ENO Storage
        if(!(iENOXContext instanceof IENOXContext)) {
            // The parameter is already typed IENOXContext, so this branch is taken only when the
            // context is null, because instanceof is false for null.
            throw new Exception("Context object doesn't implement IENOXContext");
        }

        if(null == iIdentifiers) {
            throw new Exception("List of input paths is null");
        }
        
        Map<IENOXObjectId, Map<String, Object>> result = new HashMap<>();
        
        
        // The cast fixes the concrete context type; the fetch runs against the secondary matrix
        // Context, not the ENOX context object itself.
        Context pContext = ((ENOCVContext) iENOXContext).getSecondaryContext();
        
        FetchQueryParam queryParams = new FetchQueryParam();
        // One parameter object serves every chunk; only the resource IDs change between
        // iterations, so label, select list and synthesis flag stay fixed.
        queryParams.setLabel("ENOIEF_GetAttributesForExportCommand");
        
                
        // Keywords are matched as substrings of this value's string form, so a list such as
        // [maturityState, Revision] selects "current" and "revision", and any text containing a
        // keyword also selects it.
        String lIntentedAttributes = iOptions.get("IntentedInternalAttributes").toString();
        
        List<String> lSelectedAttributes = new ArrayList<>();
        // Each keyword maps to one or two fetch selects; keywords that match nothing are ignored
        // rather than rejected.
        if(lIntentedAttributes.contains("maturityState"))
            lSelectedAttributes.add("current");
        if(lIntentedAttributes.contains("AuthoringFileSize")) {
            lSelectedAttributes.add("authfilesize");
            lSelectedAttributes.add("authfilesizevpm");
        }
        if(lIntentedAttributes.contains("Displayed Name"))
            lSelectedAttributes.add("label");
        if(lIntentedAttributes.contains("ProjectionFileName"))
            lSelectedAttributes.add("xcadpersistencyfilename");
        if(lIntentedAttributes.contains("ExternalIdentifier"))
            lSelectedAttributes.add("identifier");
        if(lIntentedAttributes.contains("Revision"))
            lSelectedAttributes.add("revision");
        if(lIntentedAttributes.contains("Exposed Type"))
            lSelectedAttributes.add("type");
        if(lIntentedAttributes.contains("CAD Link Type"))
            lSelectedAttributes.add("cadlinktype");
        if(lIntentedAttributes.contains("Doc Id")) {
            lSelectedAttributes.add("cadmapping");
            lSelectedAttributes.add("mappingtable");
        }
        // Always requested, so the select list is never empty even when no keyword matches.
        lSelectedAttributes.add("physicalid");
        
        queryParams.setSelectPredicate(lSelectedAttributes);                
        queryParams.setWithSynthesis(false);          
        
        // Keyed by public ID. If the same public ID occurs in several paths, its ID is added to
        // the fetch list each time, and the map keeps the last IENOXObjectId seen for it.
        Map<String, IENOXObjectId> mapUUID2PIDs = new HashMap<>();
        List<String> pPIDs=new ArrayList<>();
        // Path structure is discarded: every object on every path is fetched individually, and an
        // empty outer list skips the loop and returns an empty map.
        for (List <IENOXObjectId> iComponentList: iIdentifiers){
             for (IENOXObjectId iID : iComponentList){
                 String lPID= iID.getPublicId();
                 pPIDs.add(lPID);
                 mapUUID2PIDs.put(lPID, iID);
             }
        }
        
        int pSize= pPIDs.size();
        // With 25000 IDs the loop fetches [0,10000), [10000,20000) and [20000,25000), three
        // fetches in all.
        int pMaxChunkSize = 10000;
        int pMinIndex =0;
        int pMaxIndex = 0;
        
    
        // Fetch the identifiers in chunks of at most pMaxChunkSize
        while(pMinIndex<pSize){
           // Defaults the chunk end to the list end and caps it only when more than pMaxChunkSize
           // IDs remain, so the last chunk may be shorter.
           pMaxIndex=pSize;
           if((pMaxIndex - pMinIndex)>pMaxChunkSize){
               pMaxIndex=pMinIndex + pMaxChunkSize;
           }
           
           // subList is a view over pPIDs, so pPIDs must not be modified while a chunk is being
           // fetched.
           queryParams.setResourceID(pPIDs.subList(pMinIndex, pMaxIndex));
           
           try {
               // A new CVFetch is built per chunk with the same Context; its results list is
               // iterated directly.
               List<JSONHit> pFetchResults=(new CVFetch(pContext)).run(queryParams).results;
               
               String pObjectId = null;
               for (JSONHit pFetchRes: pFetchResults){
                   // Reset per hit so a hit without a resourceid attribute cannot reuse the
                   // previous hit's ID.
                   pObjectId = null;
                   Map<String, Object> pComponentProperties= new HashMap<>();
                   for (JSONHit.HitAttribute pAttr : pFetchRes.attributes){
                       if(pAttr.getName().equals("resourceid"))
                           pObjectId = pAttr.getValue();
                       // resourceid is read whatever its format, but only attributes whose format
                       // is "attribute" become properties, so other selects are left out unless
                       // they carry that format.
                       if (pAttr.getFormat().equals("attribute")){
                           pComponentProperties.put(pAttr.getName(),pAttr.getValue());
                       }
                   }
                   // If pObjectId is null or unknown the lookup yields null, and HashMap stores
                   // the properties under a null key. A later hit for the same object replaces the
                   // earlier entry.
                   result.put(mapUUID2PIDs.get(pObjectId), pComponentProperties);
               }
           } catch (Exception pException){
               // A failed chunk is traced and rethrown, so no map that lacks its objects is returned.
               xLogger.trace("WARNING: Failed to run on CVFetch: "+pException.getMessage());
               throw pException;
           }
           // Advancing to the previous end keeps chunks contiguous and non-overlapping, and ends
           // the loop once pMaxIndex equals pSize.
           pMinIndex = pMaxIndex;
       }
    
        // Contains only objects that came back in hits; requested IDs with no hit have no entry
        // rather than an empty map.
        return result;
    }

    
    /**
     * Access rights per object are not provided by this implementation and always raise
     * UnsupportedOperationException.
     */
    @Override
    public Map<IENOXObjectId, Map<String, String>> getObjectsAccess(IENOXContext iContext, List<IENOXObjectId> objectIds) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<IENOXComponentId, List<Map<String, String>>> getFolderInfo(IENOXContext context, List<IENOXComponentId> folders) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<IENOXObjectId, String> getObjectsStamps(IENOXContext context, List<IENOXObjectId> objects) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<IENOXObjectId, Map<String, String>> getObjectsStampsAndLockStatus(IENOXContext iENOXContext, List<IENOXObjectId> list) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getCADOriginFromCADTool(String propMasterFormat) throws Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * Bulk graphic properties are unsupported; callers get UnsupportedOperationException
     * regardless of which node sets are passed.
     */
    @Override
    public Map<Object, IENOXGraphicProperties> getGraphicProperties_bulk(IENOXContext iContext, Set<IENOXObjectId> productNodeID, Set<IENOXObjectId> modelNodeID, Set<List<IENOXObjectId>> spNodesIDs)
            throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, ENOXOperationResult> isAuthoringOperationAuthorized(IENOXContext iContext, Map<String, String> selections , Map<String, Map<String, IENOXObjectId>> lStreams )
            throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public IENOXExpandResult executeExpandFilter(IENOXContext iContext, List<String> iIDs) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<IENOXComponentId, Boolean> isConfigured(IENOXContext iENOXContext, List<IENOXComponentId> lComponentsToCheck) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<IENOXComponentId, Boolean> isWorkingUnderChange(IENOXContext iContext, List<IENOXComponentId> listObjectsToCheck) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<IENOXComponentId, List<IENOXMultipleBinderId>> completeMultipleBinders(IENOXContext iContext, Set<IENOXComponentId> iSetComponents) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Map<String, Map<String, String>>> getAttributesNativeInfosFromNativeName(Object context,Map<String, Set<String>> objectTypeNamesAttributeNames) throws Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * Even though this method returns nothing, it still throws UnsupportedOperationException
     * rather than doing nothing.
     */
    @Override
    public void lightExpandBPSDocuments(IENOXContext iContext, Set<IENOXComponentId> iComResourceIDs, List<List<String>> iReqAtributeNames, List<Map<String, Object>> iFilters,
            Map<String, List<String>> iRelIfcRoleTypeNames) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public JsonObject getNlsStateName(IENOXContext iContext, String logicalName) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<IENOXComponentId, IENOXComponentId> get3DShapeOf3DPart(IENOXContext iContext, List<IENOXComponentId> set3DParts) throws Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * Last-version checks are unsupported here, like every query in this class except the
     * path-list getENOXProperties.
     */
    @Override
    public Map<IENOXComponentId, Boolean> isLastVersion(IENOXContext iContext, List<IENOXComponentId> Parts) throws Exception {
        throw new UnsupportedOperationException();
    }
}

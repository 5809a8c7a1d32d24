package com.borland.enterprise.management.j2ee;

import com.borland.enterprise.management.j2ee.statistics.RangeStatistic;
import com.borland.enterprise.management.j2ee.statistics.SessionBeanStats;
import com.borland.enterprise.xml.api.IEnterpriseBean;

import java.util.Vector;

import javax.management.Descriptor;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import org.apache.log4j.Logger;

/**
 * SessionBean MBean for managing session beans.
 */
public abstract class SessionBean extends EJB {
    /**
     * The Bean's J2EE type.
     */
    public static final String J2EE_TYPE = "SessionBean";

    /**
     * Category (logger) used by this class.
     */
    private static final Logger _logger = Logger.getLogger(SessionBean.class);

    /**
     * Default Constructor.
     *
     * @param ejb           an <code>IEnterpriseBean</code> instance containing the configuration for the bean.
     * @param applicationName application name of the MBean
     * @param j2eeType      the value to use for the J2EEType key in the ObjectName.
     * @param name          name of the bean
     * @param parent        ObjectName of the parent MBean
     * @throws javax.management.MalformedObjectNameException
     */
    public SessionBean(IEnterpriseBean ejb, String applicationName, String j2eeType, String name, ObjectName parent) throws MalformedObjectNameException {
        // The j2eeType is passed through unchanged, so each subclass decides the J2EEType key in
        // its own ObjectName.
        super(ejb, applicationName, j2eeType, name, parent);
    }

    /**
     * populate the statistics object
     *
     * @param stats an instance of statistics to populate with current stats
     */
    public void populateStats(SessionBeanStats stats) {
        ((RangeStatistic) stats.getMethodReadyCount()).setCurrent(getStatsMethodReadyCount());
        // This level's gauge is set before the base fills in the rest. getMethodReadyCount() must
        // return a RangeStatistic, or the cast above throws ClassCastException.
        super.populateStats(stats);
    }

    /**
     * return the methodReadyCount.  This is the number of beans that are in the method
     * ready state.
     *
     * @return number of beans that are in the method ready state
     * @see StatelessSessionBean
     * @see StatefulSessionBean
     */
    public long getStatsMethodReadyCount() {
        // This always reports 0 unless a subclass overrides it. The attribute registered below
        // reads this value.
        return 0;
    }

    /**
     * get a set of ModelMBeanAttributeInfo for the Server Runtime
     *
     * @return vector with the list
     */
    public Vector getModelMBeanAttributeInfo() {
        Vector v = new Vector();
        Descriptor d = new DescriptorSupport();

        // stats
        d.setField("name", "statsMethodReadyCount");
        d.setField("descriptorType", "attribute");
        d.setField("displayName", "statsMethodReadyCount");
        d.setField("getMethod", "getStatsMethodReadyCount");
        // This attribute is read-only. The "getMethod" field must match the accessor name exactly,
        // because reads are resolved through that name.
        v.add(new ModelMBeanAttributeInfo("statsMethodReadyCount",
                long.class.getName(),
                "Number of beans in the method-ready state",
                true,        // isReadable
                false,        // isWritable
                false,        // isIs
                d));

        // This level's attribute comes first and the inherited ones follow. A duplicate attribute
        // name from the base would be added a second time, not merged.
        v.addAll(super.getModelMBeanAttributeInfo());

        return v;
    }

}

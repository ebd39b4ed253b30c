package com.talvivex.agriculture.model.subsidy;

/**
 * A kind of subsidy (fertilizer, machinery, ...), filled by Gson from the subsidy parameters.
 */
public class SubsidyType {

    private int subsidy_type_id;
    private String subsidy_type;

    public int getSubsidy_type_id() {
        return subsidy_type_id;
    }

    public String getSubsidy_type() {
        return subsidy_type;
    }

    /**
     * Spinner rows show only the type name; the id is kept apart in subsidy_type_id.
     */
    @Override
    public String toString() {
        return subsidy_type;
    }
}

package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DashboardItem implements Serializable {

}

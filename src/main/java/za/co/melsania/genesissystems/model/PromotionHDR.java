package za.co.melsania.genesissystems.model;

public interface PromotionHDR {
}

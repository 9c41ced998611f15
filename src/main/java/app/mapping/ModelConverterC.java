package app.mapping;

import functions.Transformer;

import model.ModelNode;

/**
 * Stateless, so share INSTANCE. Any input that is not a ModelNode throws ClassCastException.
 */
class ModelConverterC implements Transformer {

    public static final ModelConverterC INSTANCE = new ModelConverterC();

    public ModelConverterC() {}

    @Override
    public Object invoke(Object obj) {
        return ModelConversions.describe((ModelNode) obj);
    }
}

package app.mapping;

import functions.Transformer;

import model.ModelNode;

/**
 * Stateless, so share INSTANCE. Any input that is not a ModelNode throws ClassCastException.
 */
class ModelConverterB implements Transformer {

    public static final ModelConverterB INSTANCE = new ModelConverterB();

    public ModelConverterB() {}

    @Override
    public Object invoke(Object obj) {
        return ModelConversions.extract((ModelNode) obj);
    }
}

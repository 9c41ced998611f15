package app.mapping;

import functions.Transformer;

import model.ModelNode;

/**
 * Stateless, so share INSTANCE. Any input that is not a ModelNode throws ClassCastException.
 */
class ModelConverterA implements Transformer {

    public static final ModelConverterA INSTANCE = new ModelConverterA();

    public ModelConverterA() {}

    @Override
    public Object invoke(Object obj) {
        return ModelConversions.select((ModelNode) obj);
    }
}
